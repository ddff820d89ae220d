// Stand-in for the Google Mobile Ads SDK's client flags: each flag key maps to its value.
package adconfig;

import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.mh;

import java.util.HashMap;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();
    public final HashMap<hh, Object> flags = new HashMap<>();

    public ClientConfig() {
        flags.put(mh.za, Boolean.TRUE);
    }
}
