// Stand-in for Play services' API manager: its handler and its client connections by key.
package api;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiManager {
    public final Handler handler;
    public final Map<ApiKey, ClientConnection> clients = new ConcurrentHashMap<>();

    public ApiManager(Looper looper) {
        this.handler = new Handler(looper);
    }
}
