// Stand-in for Play services' API client: disconnecting keeps the reason.
package client;

public class ApiClient {
    public String disconnectReason;

    public void disconnect(String reason) {
        this.disconnectReason = reason;
    }
}
