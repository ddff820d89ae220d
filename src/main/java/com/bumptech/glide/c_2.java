package com.bumptech.glide;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.RatingLib.ScaleRatingBar;

import app.widget.ClickDispatcher;
import app.widget.RatingDialogListener;

/**
 * The app rater. The home page's back press reads the "app_rater" preferences into these counters
 * and calls s() to ask for a rating.
 */
public final class c_2 {
    // Times launch_date_time moved on this run.
    public static int e;
    // total_launch_count as read.
    public static int f;
    // rate_count as read; a five-star rating stores one more.
    public static int g;
    // launch_date_time as read.
    public static long h;
    // The page that shows the dialog.
    public static Context i;

    /**
     * Shows the rating dialog: Submit hands the stars to RatingDialogListener, Later closes it.
     */
    public static void s(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_rater", 0);
        g = preferences.getInt("rate_count", 1);
        Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate this app");
        dialog.setContentView(R.layout.dialog_rating);
        ScaleRatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new RatingDialogListener(ratingBar, context, dialog, preferences.edit()));
        dialog.findViewById(R.id.btnLater).setOnClickListener(new ClickDispatcher(0, dialog));
        dialog.show();
    }
}
