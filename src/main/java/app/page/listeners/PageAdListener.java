/*
 * Clears the owner's loadedAd in its O override, casting the owner to EditorPage for index 0 and
 * to MyImagePage for any other index; the other two overrides do nothing.
 */
package app.page.listeners;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

import app.base.BasePage2;

public final class PageAdListener extends q4.a {
    public final BasePage2 owner;
    public final int index;
    public PageAdListener(BasePage2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    @Override public final void O() {
        switch (index) {
            case 0: ((EditorPage)owner).loadedAd = null; break;
            default: ((MyImagePage)owner).loadedAd = null; break;
        }
    }

    @Override public final void N(p1.b_2 error) {

    }

    @Override public final void M() {

    }
}
