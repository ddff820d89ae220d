/*
 * A crop activity that shows the static inputBitmap in a CropImageView and routes its back, done
 * and rotate buttons through ClickDispatcher type 2. The bitmap arrives through a static field, so
 * whoever starts this page must set inputBitmap first. If it is null, the page shows a toast and
 * closes at once.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import callback.BackHandler;

import app.widget.ClickDispatcher;

import com.mitero.marathitrationalphetaeditor.R;
import com.edmodo.cropper.CropImageView;

import app.base.BasePage2;

import locale.LocaleHelper;

public class CropPhotoPage extends BasePage2 {
    public ImageView backButton, doneButton, rotateButton;
    /**
     * Static fields, so they outlive the activity and can be read or written by other classes
     * without an intent.
     */
    public static Bitmap inputBitmap, croppedBitmap;
    public CropImageView cropView;
    public int screenWidth;
    /**
     * Uses type 2, while BasePage uses 1; it is added to callbackController in onCreate.
     */
    public final BackHandler backCallback = new BackHandler(this, true, 2);

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_crop_photo);

        callbackController.addCallback(backCallback);

        backButton = findViewById(R.id.imgPrv);
        doneButton = findViewById(R.id.imgDone);
        rotateButton = findViewById(R.id.imgRotate);
        cropView = findViewById(R.id.cropPhoto);

        backButton.setOnClickListener(new ClickDispatcher(2, this));
        doneButton.setOnClickListener(new ClickDispatcher(2, this));
        rotateButton.setOnClickListener(new ClickDispatcher(2, this));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The display width in pixels, taken once in onCreate.
        this.screenWidth = metrics.widthPixels;

        if (inputBitmap != null) {
            cropView.setImageBitmap(inputBitmap);
        } else {
            Toast.makeText(this, "Please select another image", Toast.LENGTH_SHORT).show();
            // Closes the page at once, since there is no image to crop.
            finish();
        }
    }
}
