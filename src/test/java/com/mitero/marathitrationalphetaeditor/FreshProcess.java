package com.mitero.marathitrationalphetaeditor;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mitero.marathitrationalphetaeditor.page.BasePage;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

import ads.AppOpenAdManager;

/**
 * The host's part: each test runs in a fresh app process. Robolectric keeps statics between tests, so before each
 * application is created the process lifecycle owner starts over (no observers, no started activities), FileProvider
 * forgets the roots (the last test's folders) it cached, and the app-open ad flags are back at their start values.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Object owner = ProcessLifecycleOwner.get();
        try {
            set(owner, "mRegistry", new LifecycleRegistry((ProcessLifecycleOwner) owner));
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BasePage.skipNextAppOpenAd = BasePage.skipAppOpenAdAfterPicker = AppOpenAdManager.isShowingAd = false;
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
