/*
 * Tracks which activity is in front and, each time the whole process returns to the foreground,
 * decides whether to load or show an app-open ad through one AppOpenAdManager. onCreate registers
 * this object for both per-activity and process-level lifecycle events, then creates the manager.
 * onActivityStarted records the started activity while no ad is up, and onStart uses that activity
 * to load the ad or show it over that screen. State shared with other classes is the static flags
 * on BasePage and AppOpenAdManager.isShowingAd, which are read and reset here.
 */
package com.mitero.marathitrationalphetaeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AppOpenAdCallback;
import ads.AppOpenAdManager;

import com.bumptech.glide.d_2;
import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.google.android.gms.internal.ads.vd;

import handlers.DefaultCallback;

public class MyApplication extends Application
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Null until onCreate runs.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * The last activity started while no ad was showing; ads are loaded for and shown over this
     * activity.
     */
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        // These two registrations route onActivityStarted and the process-wide onStart to this
        // object.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager(this);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Only one skip flag is cleared per call, so if both are set, skipAppOpenAdAfterPicker
        // stays set and also suppresses the next onStart.
        if (BasePage.skipNextAppOpenAd) {
            BasePage.skipNextAppOpenAd = false;
            return;
        }else if (BasePage.skipAppOpenAdAfterPicker){
            BasePage.skipAppOpenAdAfterPicker = false;
            return;
        }

        DefaultCallback listener = new DefaultCallback();
        // Three cases: an ad already on screen is left alone; with no ad ready, a load is started
        // and nothing is shown this time; otherwise the ready ad is shown.
        if (AppOpenAdManager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!appOpenAdManager.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            appOpenAdManager.loadAd(appOpenAdManager.myApplication.currentActivity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            vd appOpenAd = appOpenAdManager.appOpenAd;
            AppOpenAdCallback callback = new AppOpenAdCallback(appOpenAdManager, listener, currentActivity);
            appOpenAd.b.k = callback;
            // Set before the show call so that onActivityStarted stops replacing currentActivity
            // while the ad is up; it is cleared again below if the call fails.
            AppOpenAdManager.isShowingAd = true;
            try {
                appOpenAd.a_2.S1(new r4.b_2(currentActivity), appOpenAd.b);
            } catch (RemoteException e) {
                d_2.c0("#007 Could not call remote method.", e);
                // No ad reached the screen, so the flag is restored and the next foreground return
                // can try again.
                AppOpenAdManager.isShowingAd = false;
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // While an ad is showing, a newly started activity does not replace currentActivity.
        if (!AppOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
