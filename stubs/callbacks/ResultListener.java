// Stand-in for the Google Mobile Ads SDK's overlay result listener: keeps a new session's token in the controller.
package callbacks;

import app.core.CallbackController;
import com.google.android.gms.internal.ads.zw0;

public final class ResultListener {
    public final int type;
    public final CallbackController controller;

    public ResultListener(int type, CallbackController controller) {
        this.type = type;
        this.controller = controller;
    }

    /** A result with a session token stores it where buildSessionToken reads it. */
    public void onResult(zw0 result) {
        if (result.b != null) {
            controller.target = result.b;
        }
    }
}
