package callback;

import app.core.BackCallback;

/**
 * A page's back callback: type picks the case in CallbackController.handleBackPressed.
 */
public final class BackHandler extends BackCallback {
    public final Object owner;
    public final int type;

    public BackHandler(Object owner, boolean enabled, int type) {
        super(enabled);
        this.owner = owner;
        this.type = type;
    }
}
