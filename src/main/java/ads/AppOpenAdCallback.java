package ads;

import android.app.Activity;

import handlers.DefaultCallback;

/**
 * Once the app-open ad is gone (dismissed or failed to show), clears isShowingAd, drops the ad
 * and loads the next.
 */
public final class AppOpenAdCallback extends q4.a {
    public final AppOpenAdManager manager;
    public final DefaultCallback listener;
    public final Activity activity;

    public AppOpenAdCallback(AppOpenAdManager manager, DefaultCallback listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void O() {
        AppOpenAdManager.isShowingAd = false;
        manager.appOpenAd = null;
        manager.loadAd(activity);
        // The show is complete: the listener hears it (it has no result to read).
        listener.onActivityResult(null);
    }

    @Override
    public final void N(p1.b_2 error) {
        O();
    }
}
