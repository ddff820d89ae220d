/*
 * Handles the overflow popup menu of any BasePage by matching the item title text: one item shares
 * an install link, one opens the rating dialog and one opens the privacy policy page.
 */
package app.page.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.PolicyPage;

import app.widget.AppRater;

public final class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final BasePage page;

    public OverflowMenuListener(BasePage page) {
        this.page = page;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Context context=this.page;
        // Items are told apart by exact title text, so a menu title that does not match one of
        // these strings does nothing.
        if (menuItem.getTitle().equals("Share App")) {
            Intent shareAppIntent = new Intent();
            shareAppIntent.setAction(Intent.ACTION_SEND);
            // The link is built from this app's own package name, so the shared message always
            // points to the installed app.
            shareAppIntent.putExtra(Intent.EXTRA_TEXT, "Add Marathi pheta on your photo using this amazing app " + context.getString(R.string.app_name) + ". Click the link to download now\nhttp://play.google.com/store/apps/details?id=" + context.getPackageName());
            shareAppIntent.setType("text/plain");
            context.startActivity(shareAppIntent);
        } else if (menuItem.getTitle().equals("Rate App")) {
            AppRater.showRateDialog(context);
        } else if (menuItem.getTitle().equals("Privacy Policy")) {
            context.startActivity(new Intent(context, PolicyPage.class));
        }
        // false is returned for every item, including the ones handled above.
        return false;
    }
}
