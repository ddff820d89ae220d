// Stand-in for Play services' client connection: keeps the failure it is told of.
package api;

import client.ApiClient;
import connection.ConnectionResult;

public final class ClientConnection {
    public final ApiManager manager;
    public final ApiClient client;
    public ConnectionResult failure;

    public ClientConnection(ApiManager manager, ApiClient client) {
        this.manager = manager;
        this.client = client;
    }

    public void onConnectionFailed(ConnectionResult result, Exception error) {
        this.failure = result;
    }
}
