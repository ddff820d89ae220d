package com.mitero.marathitrationalphetaeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.PolicyPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    final AppStart app = new AppStart();
    BasePage page;

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void menuSharesTheAppAndShowsThePolicy() throws Exception {
        page = app.basePage();
        AppStart.pickMenu(page, "Share App");
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(page.getString(R.string.app_name)));
        assertTrue(text.endsWith("details?id=com.mitero.marathitrationalphetaeditor"));
        AppStart.pickMenu(page, "Privacy Policy");
        Intent next = shadowOf(page).getNextStartedActivity();
        PolicyPage policy = app.open(PolicyPage.class, next);
        WebView web = policy.findViewById(R.id.webPolicy);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(policy.getAssets().open("privacypolicy.html").available() > 0);
        policy.backImage.performClick();
        assertTrue(policy.isFinishing());
        policy = app.open(PolicyPage.class, next);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
