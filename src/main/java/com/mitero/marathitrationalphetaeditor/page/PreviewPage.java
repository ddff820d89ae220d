/*
 * Displays one saved image, whose file path arrives as the intent extra "path", with back, share
 * and remove buttons and a bottom banner shown only when ads are enabled. Each of the three
 * buttons gets its own ClickDispatcher built with code 5 and this page, so what each tap does is
 * decided inside that dispatcher. Back presses go through backHandler registered with
 * callbackController.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import callback.BackHandler;

import com.mitero.marathitrationalphetaeditor.R;

import app.base.BasePage2;

import k3.e_2;
import k3.f_2;
import k3.g_2;
import k3.i_2;

import app.util.AppPrefs;

import app.widget.ClickDispatcher;

public class PreviewPage extends BasePage2 {

    public ImageView backButton, photoView;
    public Button shareButton, removeButton;
    public String imagePath;
    public i_2 adView;
    public FrameLayout adContainer;
    public RelativeLayout bottomAdLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_preview);
        // backHandler is declared at the end of the class, but as a field initializer it is set
        // during construction, so it is not null here.
        callbackController.addCallback(this.backHandler);
        new AppPrefs(this);
        bottomAdLayout = findViewById(R.id.bottomads);
        if(AppPrefs.isAdsEnabled(this))
        {
            bottomAdLayout.setVisibility(View.VISIBLE);

            adContainer = findViewById(R.id.ad_view_container);

            adView = new i_2(this);
            adView.setAdUnitId(getString(R.string.banner_id));
            adContainer.addView(adView);

            f_2 adRequest = new f_2(new e_2());

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in dp, truncated: 720 px at density 2.0 gives 360.
            int adWidth = (int) (widthPixels / density);
            g_2 adSize = g_2.a(this, adWidth);
            // Set the adaptive ad size on the ad view.
            adView.setAdSize(adSize);
            // Start loading the ad in the background.
            adView.a(adRequest);


        }
        else
        {
            bottomAdLayout.setVisibility(View.GONE);
        }

        backButton = findViewById(R.id.imgPrv);
        shareButton = findViewById(R.id.imgShare);
        removeButton = findViewById(R.id.imgRemove);
        photoView = findViewById(R.id.imgPView);

        backButton.setOnClickListener(new ClickDispatcher(5, this));
        shareButton.setOnClickListener(new ClickDispatcher(5, this));
        removeButton.setOnClickListener(new ClickDispatcher(5, this));

        // BitmapFactory.decodeFile returns null rather than throwing when the file cannot be
        // decoded, and setImageBitmap(null) then leaves the view empty.
        imagePath = getIntent().getStringExtra("path");
        try {
            Bitmap bmImg = BitmapFactory.decodeFile(imagePath);
            // The decoded image is shown in photoView (R.id.imgPView).
            photoView.setImageBitmap(bmImg);
        } catch (Exception e)
        {
            Log.e("Tag","Exception e "+e.getMessage());
        }

    }

    public final BackHandler backHandler = new BackHandler(this, true, 6 );


}
