/*
 * Builds the saved-photos screen. onCreate sets the layout, calls a.a with the full_id string and
 * a PageLoadCallback, and shows the bottom banner only when AppPrefs.isAdsEnabled allows it. It
 * then registers the back handler, wires four buttons to onClick, and finally starts PhotoLoadTask
 * with this page. The public fields, such as imagePaths, imageFiles, selectionFlags and
 * allSelected, are page state reachable by that task and by the ActionRunnable objects onClick
 * posts, since each receives this page.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.page.listeners.ActionRunnable;
import app.page.listeners.PageLoadCallback;
import app.page.listeners.PhotoLoadTask;
import app.page.listeners.PickerAdapter;

import callback.BackHandler;

import com.mitero.marathitrationalphetaeditor.R;

import app.base.BasePage2;

import java.io.File;
import java.util.ArrayList;

import k3.e_2;
import k3.f_2;
import k3.g_2;
import k3.i_2;

import app.util.AppPrefs;

import v3.a;

public class MyImagePage extends BasePage2 implements View.OnClickListener {

    public ImageView backButton, deleteButton, selectButton, selectAllButton;
    public RecyclerView photoList;
    public TextView titleText;
    public PickerAdapter photoAdapter;
    public a loadedAd;

    public ArrayList imagePaths;
    public boolean refreshing;
    public File[] imageFiles;
    public RelativeLayout bottomAdLayout;
    public i_2 adView;
    public FrameLayout adContainer;
    public boolean allSelected = false;
    public ArrayList selectionFlags = new ArrayList();
    // In selection mode a tap on a photo marks it instead of opening it.
    public boolean selectionMode;

    /**
     * As a field initializer, it already exists before onCreate adds it to callbackController; the
     * meaning of its integer argument lies in BackHandler.
     */
    public final BackHandler backHandler = new BackHandler(this, true, 4 );


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_my_image);
        a.a(this,
                getString(R.string.full_id),
                new f_2(new e_2()), new PageLoadCallback(this,1));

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

            // Banner width in dp is the pixel width divided by density, truncated by the cast:
            // 1080 px at density 2.75 gives 392.7, stored as 392.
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

        // The back button below calls callbackController.handleBackPressed, the same controller
        // this handler joins, so a tap and the system back key reach the same handling.
        callbackController.addCallback(this.backHandler);

        backButton = findViewById(R.id.imgBack);
        deleteButton = findViewById(R.id.img_delsel);
        selectAllButton = findViewById(R.id.imgSelAll);
        photoList = findViewById(R.id.rcMyPhoto);
        titleText = findViewById(R.id.txt1);
        selectButton = findViewById(R.id.select_img);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // Started only after every findViewById above, so photoList, titleText and the buttons are
        // already assigned when the task, holding this page, runs.
        PhotoLoadTask cp = new PhotoLoadTask(this);
        cp.execute();
    }


    @Override
    public void onClick(View view) {
        if (view == backButton) {
            callbackController.handleBackPressed();
        } else if (view == deleteButton) {
            // Each action is posted 100 ms later on a Handler bound to the main thread, where
            // onClick runs; the integer passed to ActionRunnable selects which action it performs.
            new Handler().postDelayed(new ActionRunnable(this,0), 100L);
        } else if (view == selectButton) {
            new Handler().postDelayed(new ActionRunnable(this,1), 100L);
        } else if (view == selectAllButton) {

            // allSelected chooses the action: 2 when it is false and 3 when it is true. The flag
            // itself is not changed here.
            if(!allSelected){
                new Handler().postDelayed(new ActionRunnable(this,2), 100L);
            }else{
                new Handler().postDelayed(new ActionRunnable(this,3), 100L);
            }

        }

    }

}
