// Stand-in for the Google Mobile Ads SDK's event task: sends the event to the controller's ad web view.
package runners;

import app.core.CallbackController;
import com.google.android.gms.internal.ads.ex;

import java.util.HashMap;

public final class TaskRunnable implements Runnable {
    public final CallbackController controller;
    public final String eventName;
    public final HashMap params;
    public final int type;

    public TaskRunnable(CallbackController controller, String eventName, HashMap params, int type, int unused) {
        this.controller = controller;
        this.eventName = eventName;
        this.params = params;
        this.type = type;
    }

    @Override
    public void run() {
        if (controller.callbackHolder instanceof ex) {
            ((ex) controller.callbackHolder).a(eventName, params);
        }
    }
}
