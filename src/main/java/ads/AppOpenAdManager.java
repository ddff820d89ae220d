package ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.vd;
import com.mitero.marathitrationalphetaeditor.MyApplication;

import app.errors.LoadError;
import app.loader.LoadCallback;
import handlers.DefaultCallback;
import k3.e_2;
import k3.f_2;

/**
 * Loads one app-open ad at a time and shows it when it is ready.
 */
public final class AppOpenAdManager {
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
    // Static, so MyApplication sees the same flag while an ad is up.
    public static boolean isShowingAd = false;
    public final MyApplication myApplication;
    public vd appOpenAd;
    public boolean isLoadingAd = false;

    public AppOpenAdManager(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    public final boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Starts a load unless one is running or an ad is already waiting. */
    public final void loadAd(Context context) {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        vd.a(context, AD_UNIT_ID, new f_2(new e_2()), new LoadCallback() {
            @Override
            public void onLoaded(Object ad) {
                appOpenAd = (vd) ad;
                isLoadingAd = false;
            }

            @Override
            public void onError(LoadError error) {
                isLoadingAd = false;
            }
        });
    }

    /** Shows the ad if one is ready; otherwise starts loading one for a later show. */
    public final void showAd(Activity activity) {
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            loadAd(activity);
            return;
        }
        appOpenAd.b.k = new AppOpenAdCallback(this, new DefaultCallback(), activity);
        isShowingAd = true;
        try {
            appOpenAd.a_2.S1(new r4.b_2(activity), appOpenAd.b);
        } catch (RemoteException e) {
            d_2.c0("#007 Could not call remote method.", e);
            isShowingAd = false;
        }
    }
}
