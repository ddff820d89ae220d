/*
 * Checks the main menu's Share App and Privacy Policy items on a main page opened with no
 * permissions granted. Sharing must send plain text naming the app and ending in a link with the
 * app's package id. The policy page must load its bundled HTML asset and close both from its own
 * back button and from the system back.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.PolicyPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void menuSharesTheAppAndShowsThePolicy() throws Exception {
        BasePage page = base();
        pickMenu(page, "Share App");
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(page.getString(R.string.app_name)));
        // The link must end with the details path for the app's package id.
        assertTrue(text.endsWith("details?id=com.mitero.marathitrationalphetaeditor"));
        pickMenu(page, "Privacy Policy");
        Intent next = shadowOf(page).getNextStartedActivity();
        PolicyPage policy = Robolectric.buildActivity(PolicyPage.class, next).setup().get();
        WebView web = policy.findViewById(R.id.webPolicy);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        // The asset the page loads must exist and be non-empty.
        assertTrue(policy.getAssets().open("privacypolicy.html").available() > 0);
        policy.backButton.performClick();
        assertTrue(policy.isFinishing());
        // A second page from the same intent checks the system back on its own, apart from the
        // button.
        policy = Robolectric.buildActivity(PolicyPage.class, next).setup().get();
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
