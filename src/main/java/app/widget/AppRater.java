package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.RatingLib.ScaleRatingBar;

/**
 * The app rater. The home page's back press reads the "app_rater" preferences into these counters
 * and calls showRateDialog() to ask for a rating.
 */
public final class AppRater {
    // Times launch_date_time moved on this run.
    public static int launchDateUpdates;
    // total_launch_count as read.
    public static int launchCount;
    // rate_count as read; a five-star rating stores one more.
    public static int rateCount;
    // launch_date_time as read.
    public static long launchDateTime;
    // The page that shows the dialog.
    public static Context ratingPage;

    /**
     * Shows the rating dialog: Submit hands the stars to RatingDialogListener, Later closes it.
     */
    public static void showRateDialog(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        rateCount = preferences.getInt("rate_count", 1);
        Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate this app");
        dialog.setContentView(R.layout.dialog_rating);
        ScaleRatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new RatingDialogListener(ratingBar, context, dialog, preferences.edit()));
        dialog.findViewById(R.id.btnLater).setOnClickListener(new ClickDispatcher(0, dialog));
        dialog.show();
    }
}
