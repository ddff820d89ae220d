package com.mitero.marathitrationalphetaeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.SplashPage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as the device does (SplashPage, then the BasePage it starts) and opens the pages
 * the app asks for. close() stops them, as the device does when the user leaves, so the process
 * lifecycle (a static the next test shares) is back to CREATED before the next test's app starts.
 */
final class AppStart {
    final List<ActivityController<?>> opened = new ArrayList<>();

    BasePage basePage() throws InterruptedException {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ShadowEnvironment.addExternalDir("external");
        SplashPage splash = open(SplashPage.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BasePage page = open(BasePage.class, shadowOf(splash).getNextStartedActivity());
        AppLauncher.settle(page);
        return page;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    void close() throws ReflectiveOperationException {
        // FileProvider caches each authority's roots in a static map, but each test has its own
        // files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Picks the main menu's item with that title. */
    static void pickMenu(BasePage page, String title) {
        page.optionButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
    }
}
