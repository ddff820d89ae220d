package com.mitero.marathitrationalphetaeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.mitero.marathitrationalphetaeditor.page.BasePage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's part for the main page's tests: the device's storage volume and lifecycle provider, pages started as the
 * device starts them, and close() to end the "process": Robolectric keeps library statics between tests, so the pages
 * are stopped (process lifecycle back to CREATED) and FileProvider's cached roots (the last test's folders) dropped.
 */
final class MainPageHost {
    static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";
    final List<ActivityController<?>> opened = new ArrayList<>();

    MainPageHost() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ShadowEnvironment.addExternalDir("external");
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** BasePage as NavigationTask starts it, once the first-run dialog is gone. */
    BasePage basePage() {
        BasePage page = open(BasePage.class, new Intent(RuntimeEnvironment.getApplication(), BasePage.class));
        waitDialog(page);
        return page;
    }

    /** The data is extracted on a background thread: idle the main looper until its dismiss has run. */
    static void waitDialog(BasePage page) {
        for (int i = 0; i < 500 && page.loadingDialog != null && page.loadingDialog.isShowing(); i++) {
            idle();
            SystemClock.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Intent next(Activity page) {
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    /** The system's permission screen, shown for the page's request, answers it: 0 allowed, -1 denied. */
    static String[] answer(Activity page, int result) {
        Intent screen = next(page);
        String[] asked = screen.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (result == 0)
            shadowOf(page.getApplication()).grantPermissions(asked);
        shadowOf(page).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        return asked;
    }

    void close() throws ReflectiveOperationException {
        for (ActivityController<?> controller : opened)
            controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
