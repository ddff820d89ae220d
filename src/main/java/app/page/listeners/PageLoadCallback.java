/*
 * Records the result of a load on the owning page: onLoaded stores the object in loadedAd and
 * onError clears it. Index 0 casts the owner to EditorPage and any other index to MyImagePage, so
 * an owner of the other type throws ClassCastException.
 */
package app.page.listeners;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

import v3.a;
import app.base.BasePage2;
import app.errors.LoadError;
import app.loader.LoadCallback;

public final class PageLoadCallback extends LoadCallback {
    public final BasePage2 owner;
    public final int index;
    public PageLoadCallback(BasePage2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    @Override public final void onLoaded(final Object object) {
        a ad = (a) object;
        switch (index) {
            case 0: ((EditorPage)owner).loadedAd = ad; break;
            default: ((MyImagePage)owner).loadedAd = ad; break;
        }
    }

    @Override public final void onError(LoadError error) {
        switch (index) {
            case 0: ((EditorPage)owner).loadedAd = null; break;
            default: ((MyImagePage)owner).loadedAd = null; break;
        }
    }
}
