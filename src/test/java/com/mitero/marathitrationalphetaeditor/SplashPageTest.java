/*
 * Checks that, after device() runs, the splash page fills its progress bar to 100, starts BasePage
 * and finishes within three seconds of main-looper time.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashPageTest {
    @Test
    public void splashHandsOverToBasePage() {
        device();
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // Advances the main looper by 3000 ms before reading what the splash started.
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BasePage.class.getName(), next.getComponent().getClassName());
        assertEquals(100, splash.progressBar.getProgress());
        assertTrue(splash.isFinishing());
    }
}
