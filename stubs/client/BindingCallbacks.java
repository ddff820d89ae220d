// Stand-in for Play services' sign-in binding callbacks.
package client;

import connection.ConnectionResult;

public interface BindingCallbacks {
    void onBindingResult(ConnectionResult result);
}
