// Stand-in for Play services' posted sign-in result: runs the failure on the manager's handler thread.
package callbacks;

import app.core.CallbackController;
import connection.ConnectionResult;

public final class PostedRunnable implements Runnable {
    public final CallbackController controller;
    public final int type;
    public final ConnectionResult result;

    public PostedRunnable(CallbackController controller, int type, ConnectionResult result) {
        this.controller = controller;
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        controller.handleSignInFailure(result);
    }
}
