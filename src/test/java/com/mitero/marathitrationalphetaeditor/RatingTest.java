/*
 * Tests the rating dialog and the rater's back-key rules on the main page. Their state lives in
 * the app_rater preferences as rate_count, do_not_show_again, total_launch_count and
 * launch_date_time. rate() touches a star on the latest dialog's ScaleRatingBar and presses
 * Submit. The first test walks zero, three and five stars from the Rate App menu item. The second
 * calls onBackPressed and rewrites the stored values between calls, clearing the static
 * BasePage.skipNextAppOpenAd before each back press whose closing should set it.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.mitero.marathitrationalphetaeditor.RatingLib.ScaleRatingBar;
import com.mitero.marathitrationalphetaeditor.page.BasePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    BasePage page;

    /** Touches the shown rating dialog's star n (0: none) and submits. */
    Dialog rate(int n) {
        // The latest dialog must be the rating dialog; idle(0) runs pending work so the bar has a
        // width before x is computed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(0);
        ScaleRatingBar bar = dialog.findViewById(R.id.ratingBar);
        // This is the middle of star n when five stars share the width: on a 500 px bar, n = 3
        // gives 2.5 × 100 = 250.
        float x = (n - 0.5f) * bar.getWidth() / 5;
        if (n > 0) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        }
        idle(200);
        dialog.findViewById(R.id.btnSubmit).performClick();
        return dialog;
    }

    SharedPreferences rater() {
        // Mode 0 is MODE_PRIVATE.
        return page.getSharedPreferences("app_rater", 0);
    }

    @Test
    public void noStarsStayThreeStarsMailFiveStarsOpenTheStore() throws Exception {
        page = base();
        pickMenu(page, "Rate App");
        Dialog dialog = rate(0);
        // Zero stars are refused with a toast and the dialog stays open.
        assertEquals("Fill the stars", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        rate(3);
        ScaleRatingBar bar = dialog.findViewById(R.id.ratingBar);
        assertEquals(3f, bar.getRating(), 0f);
        // Levels run from 0 to 10000: the third star, index 2, is full and the fourth is empty.
        assertEquals(10000, bar.stars.get(2).leftImage.getDrawable().getLevel());
        assertEquals(0, bar.stars.get(3).leftImage.getDrawable().getLevel());
        assertFalse(dialog.isShowing());
        // Three stars close the dialog and start an intent wrapping a mailto to the app's account
        // address.
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + page.getString(R.string.account_email_id), mail.getDataString());
        // A half rating half-fills its star.
        bar.fillRatingBar(2.5f);
        idle(200);
        // A rating of 2.5 leaves the third star half full, at level 5000.
        assertEquals(5000, bar.stars.get(2).leftImage.getDrawable().getLevel());
        // Five stars: rate_count 1 -> 2 -> 3 with the store each time; past 2 only do_not_show_again.
        for (int count = 2; count <= 3; count++) {
            pickMenu(page, "Rate App");
            assertFalse(rate(5).isShowing());
            assertEquals("market://details?id=" + page.getPackageName(), shadowOf(page).getNextStartedActivity().getDataString());
            // The getInt default of 1 is the starting count, and each five-star submit adds one.
            assertEquals(count, rater().getInt("rate_count", 1));
        }
        pickMenu(page, "Rate App");
        assertFalse(rate(5).isShowing());
        // At rate_count 3, five stars start nothing and only set do_not_show_again.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(3, rater().getInt("rate_count", 1));
        assertTrue(rater().getBoolean("do_not_show_again", false));
    }

    @Test
    public void backOnTheMainPageFollowsTheRaterRules() throws Exception {
        page = base();
        BasePage.skipNextAppOpenAd = false;
        page.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertFalse(page.isFinishing());
        // The first back raises total_launch_count from its default of 1 to 2 and stores a launch
        // time.
        assertEquals(2, rater().getInt("total_launch_count", 1));
        long stamp = rater().getLong("launch_date_time", 0);
        assertTrue(stamp > 0);
        first.findViewById(R.id.btnLater).performClick();
        assertFalse(first.isShowing());
        // Same day: the app closes.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(BasePage.skipNextAppOpenAd);
        // The latest dialog is the same instance as before, so no new dialog was shown.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(3, rater().getInt("total_launch_count", 1));
        assertEquals(stamp, rater().getLong("launch_date_time", 0));
        // A day after launch_date_time: the dialog again.
        BasePage.skipNextAppOpenAd = false;
        // 86400000 ms is one day; with one more second the stamp is just over a day old.
        rater().edit().putLong("launch_date_time", System.currentTimeMillis() - 86400000L - 1000).commit();
        page.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        // Showing the dialog leaves the flag unset.
        assertFalse(BasePage.skipNextAppOpenAd);
        again.dismiss();
        // A stored count past 5 closes the app and stays.
        rater().edit().putInt("total_launch_count", 6).putLong("launch_date_time", 0).commit();
        page.onBackPressed();
        assertTrue(BasePage.skipNextAppOpenAd);
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(6, rater().getInt("total_launch_count", 1));
        // do_not_show_again: the app closes with no dialog.
        BasePage.skipNextAppOpenAd = false;
        rater().edit().putBoolean("do_not_show_again", true).putInt("total_launch_count", 1).commit();
        page.onBackPressed();
        assertTrue(BasePage.skipNextAppOpenAd);
        assertSame(again, ShadowDialog.getLatestDialog());
        // With do_not_show_again set, the count is not raised.
        assertEquals(1, rater().getInt("total_launch_count", 1));
    }
}
