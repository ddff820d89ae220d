/*
 * Handles the submit click of a rating dialog by branching on the stars given. Zero stars shows a
 * toast and leaves the dialog open; one to four stars opens an email chooser addressed to the
 * account_email_id resource. Any other rating, above 4 or between 0 and 1, opens the store page
 * and counts the visit in the preferences while the count is at most 2, and otherwise only stores
 * a do_not_show_again flag. Every path except zero stars dismisses the dialog.
 */
package app.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.RatingLib.ScaleRatingBar;

public final class RatingDialogListener implements View.OnClickListener {

    public final ScaleRatingBar ratingBar;
    public final Context context;
    public final Dialog dialog;
    public final SharedPreferences.Editor editor;

    public RatingDialogListener(ScaleRatingBar ratingBar, Context context, Dialog dialog, SharedPreferences.Editor editor) {
        this.ratingBar = ratingBar;
        this.context = context;
        this.dialog = dialog;
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        if (ratingBar.getRating() == 0) {
            Toast.makeText(context, "Fill the stars", Toast.LENGTH_SHORT).show();
            // Returning here skips dismiss, so the user can fill the stars and submit again.
            return;
        } else if (ratingBar.getRating() >= 1 && ratingBar.getRating() <= 4) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getResources().getString(R.string.account_email_id)));
            Intent chooser = Intent.createChooser(intent, "Chooser Title");
            context.startActivity(chooser);
        } else {
            // The count is read from the static field on AppRater, not from the preferences being
            // edited.
            int rateCount = AppRater.rateCount;
            // With counts 0, 1 and 2 the store opens and the saved count rises by one; from 3 on
            // only the flag is saved. The static field itself is not changed here.
            if (rateCount <= 2) {
                // With a null editor nothing is saved, but the store still opens.
                if (editor != null) {
                    editor.putInt("rate_count", rateCount + 1);
                    editor.commit();
                }
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // If no app handles the market scheme, the store's web page is opened instead and
                // a toast is shown.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            } else {
                if (editor != null) {
                    editor.putBoolean("do_not_show_again", true);
                    editor.commit();
                }
            }
        }
        dialog.dismiss();
    }
}
