/*
 * Drives the app-open ad through real activity lifecycles under Robolectric. The splash hands over
 * to BasePage, then the page is sent to the background and brought back. The lines the ad manager
 * logs under its tag show whether an ad was shown, skipped or not ready. The tests also check the
 * static flags on BasePage and AppOpenAdManager that suppress a single return, after the camera or
 * after leaving by back. adLogs resets the log on each read, so each assertion sees only the lines
 * since the previous one.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import ads.AppOpenAdManager;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.SplashPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /**
     * The Robolectric application cast to MyApplication, through which the tests read the ad
     * manager and the current activity.
     */
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        device();
    }

    @Test
    public void loadsAtStartShowsOnEachReturnAndSkipsOnceAfterTheCamera() {
        ActivityController<BasePage> base = toBasePage(Robolectric.buildActivity(SplashPage.class).setup());
        // Start-up through the splash and BasePage must log exactly two not-ready lines and no
        // show.
        assertEquals(List.of("The app open ad is not ready yet.", "The app open ad is not ready yet."), adLogs());
        assertSame(base.get(), app.currentActivity);
        // shown keeps the last ad object seen, so each return can check that a different one
        // replaced it.
        Object shown = app.appOpenAdManager.appOpenAd;
        for (int i = 0; i < 2; i++) {
            toBackground(base);
            base.restart();
            assertEquals(List.of("Will show ad."), adLogs());
            // isShowingAd is true between restart and the next resume and idle, and false
            // afterwards.
            assertTrue(AppOpenAdManager.isShowingAd);
            base.resume();
            idle(0);
            assertFalse(AppOpenAdManager.isShowingAd);
            // After showing, the manager must hold a different ad object, so it has loaded a new
            // one.
            assertNotSame(shown, app.appOpenAdManager.appOpenAd);
            shown = app.appOpenAdManager.appOpenAd;
        }
        // With the notification permission granted, the capture click goes straight to the camera.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        base.get().captureButton.performClick();
        assertEquals("android.media.action.IMAGE_CAPTURE", next(base.get()).getAction());
        toBackground(base);
        base.restart().resume();
        // The return from the camera shows nothing, clears skipAppOpenAdAfterPicker and keeps the
        // same ad object, so only the following return shows an ad.
        assertEquals(List.of(), adLogs());
        assertFalse(BasePage.skipAppOpenAdAfterPicker);
        assertSame(shown, app.appOpenAdManager.appOpenAd);
        toBackground(base);
        base.restart().resume();
        assertEquals(List.of("Will show ad."), adLogs());
    }

    @Test
    public void leavingByBackSkipsTheNextReturnWhileTheSplashShowsItsAd() {
        app.getSharedPreferences("app_rater", 0).edit().putInt("total_launch_count", 6).commit();
        ActivityController<BasePage> base = toBasePage(Robolectric.buildActivity(SplashPage.class).setup());
        adLogs();
        // Back finishes BasePage and sets skipNextAppOpenAd, which the next splash start must
        // clear.
        base.get().onBackPressed();
        assertTrue(BasePage.skipNextAppOpenAd);
        assertTrue(base.get().isFinishing());
        toBackground(base);
        // The new splash is only created and started while an ad is marked showing, and it must
        // log nothing and leave currentActivity on the old BasePage.
        Robolectric.buildActivity(SplashPage.class).create().start();
        assertTrue(AppOpenAdManager.isShowingAd);
        assertEquals(List.of(), adLogs());
        assertFalse(BasePage.skipNextAppOpenAd);
        assertSame(base.get(), app.currentActivity);
    }

    /** The splash runs its progress and opens BasePage, which the host starts; the splash goes. */
    private static ActivityController<BasePage> toBasePage(ActivityController<SplashPage> splash) {
        // Idling 3000 ms lets the splash's progress reach the point where it starts BasePage.
        idle(3000);
        ActivityController<BasePage> base = Robolectric.buildActivity(BasePage.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        // Destroying the splash leaves BasePage as the app's only activity.
        splash.pause().stop().destroy();
        return base;
    }

    /** The user leaves the app: its page stops and the process goes to the background. */
    private static void toBackground(ActivityController<?> page) {
        page.pause().stop();
        // The idle lets work posted after stop run before the page comes back.
        idle(1000);
    }

    /** The app-open ad log lines since the last call. */
    private static List<String> adLogs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenAdManager")) {
            lines.add(item.msg);
        }
        // ShadowLog.reset clears the lines of every tag, not only this one.
        ShadowLog.reset();
        return lines;
    }
}
