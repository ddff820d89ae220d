// Stand-in for the Google Mobile Ads SDK's ad web view: holds its context and keeps the events sent to it.
package com.google.android.gms.internal.ads;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ex {
    public final Context context;
    public final List<String> events = new CopyOnWriteArrayList<>();

    public ex(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Receives an event as the ad's script would: its name and parameters. */
    public void a(String name, Map<String, ?> params) {
        events.add(name + " " + new JSONObject(params));
    }
}
