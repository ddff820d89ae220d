package fragment;

import app.core.BackCallback;

/**
 * A page's back callback: type picks the case in CallbackController.handleBackPressed.
 */
public final class PageBackCallback extends BackCallback {
    public final Object owner;
    public final int type;

    public PageBackCallback(Object owner, boolean enabled, int type) {
        super(enabled);
        this.owner = owner;
        this.type = type;
    }
}
