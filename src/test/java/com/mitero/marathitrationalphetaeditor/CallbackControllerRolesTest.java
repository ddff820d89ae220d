/*
 * CallbackController takes several roles depending on the constructor that built it, and each test
 * covers one. Wrapping a face detector, it releases its session, refuses detection afterwards and
 * warns only when finalized unreleased. Built with no arguments, it shows an overlay in a web view
 * and reports errors and events to it. Built with an ApiManager, it turns a binding failure into a
 * disconnect that runs on the manager's handler. Outcomes are read from Robolectric's log under
 * fixed tags and from the objects the tests install.
 */
package com.mitero.marathitrationalphetaeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import adconfig.ClientConfig;
import api.ApiKey;
import api.ApiManager;
import api.ClientConnection;
import app.core.CallbackController;
import app.page.listeners.FaceDetectTask;
import client.ApiClient;
import connection.ConnectionResult;
import face.FaceDetector;

import com.google.android.gms.internal.ads.ex;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.ou;
import com.google.android.gms.internal.ads.yw0;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CallbackControllerRolesTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void detectorIsReleasedOnceAndRefusesDetectionAfterwards() throws Throwable {
        CallbackController detector = new CallbackController(new FaceDetector(context, new j5.f_2()), 0);
        AtomicInteger closes = new AtomicInteger();
        // Counting the closes shows how often releaseDetector closes the session.
        detector.session = (AutoCloseable) closes::incrementAndGet;
        detector.releaseDetector();
        detector.releaseDetector();
        // The session is closed on each call, here 2 times, and active ends false.
        assertEquals(2, closes.get());
        assertFalse(detector.active);
        // Earlier tests' detectors warn when collected: let them go first.
        System.gc();
        System.runFinalization();
        // After the earlier detectors are collected and the log is cleared, any FaceDetector line
        // read below can come only from this detector's finalize.
        ShadowLog.clear();
        detector.finalize();
        // A released detector finalizes without a warning.
        assertEquals(List.of(), ShadowLog.getLogsForTag("FaceDetector"));
        FaceDetectTask task = new FaceDetectTask(null);
        task.detector = detector;
        // Once a source bitmap is set, doInBackground must fail with the detector's release error.
        EditorPage.sourceBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertEquals("Cannot use detector after release()",
                assertThrows(IllegalStateException.class, () -> task.doInBackground()).getMessage());
    }

    @Test
    public void finalizeReleasesAnUnreleasedDetectorWithTheWarning() throws Throwable {
        CallbackController detector = new CallbackController(new FaceDetector(context, new j5.f_2()), 0);
        // Finalizing an unreleased detector releases it and logs the warning checked below.
        detector.finalize();
        assertFalse(detector.active);
        assertEquals("FaceDetector was not released with FaceDetector.release()", ShadowLog.getLogsForTag("FaceDetector").get(0).msg);
    }

    @Test
    public void overlayErrorsReachOnlyAStoredWebViewOnTheAdsExecutor() throws Exception {
        CallbackController overlay = new CallbackController();
        // Passing no web view only adds the first of the three log lines expected below.
        overlay.showLastMileOverlay(null, new yw0("app-1"));
        assertNull(overlay.buildSessionToken().b);
        WebView webView = new WebView(context);
        overlay.showLastMileOverlay(webView, new yw0("app-1"));
        // Both the bind error and this event reach the stored web view as an event name with JSON
        // params.
        overlay.sendEvent("onLMDShow");
        ou.e.submit(() -> { }).get();
        List<String> log = new ArrayList<>();
        ShadowLog.getLogsForTag("Ads").forEach(item -> log.add(item.msg));
        assertEquals(List.of("adWebview missing", "Missing session token and/or appId", "LMDOverlay not bound"), log);
        assertEquals(List.of("onError {\"action\":\"on_play_store_bind\",\"message\":\"LMDOverlay not bound\"}", "onLMDShow {}"),
                webView.events);
        // Both events are delivered on the thread named ads-background, not on the test thread.
        assertEquals(List.of("ads-background", "ads-background"), webView.threads);
    }

    @Test
    public void overlayBindsOnceAndTokenIsTheAppIdWhenTheFlagKeepsIt() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Only with a package of this name installed does this test's overlay bind, unlike the
        // previous test, which logs that it is not bound.
        shadowOf(context.getPackageManager()).installPackage(playStore);
        CallbackController overlay = new CallbackController();
        ex webView = new ex(context);
        overlay.showLastMileOverlay(webView, new yw0("app-1"));
        Object connection = overlay.connection;
        overlay.showLastMileOverlay(webView, new yw0("app-1"));
        // A second call with the same view keeps the first connection object.
        assertSame(connection, overlay.connection);
        assertEquals("app-1", overlay.buildSessionToken().b);
        // ClientConfig.instance is shared across tests, so the flag is changed for one controller
        // and restored in finally.
        ClientConfig.instance.flags.put(mh.za, false);
        try {
            CallbackController plain = new CallbackController();
            plain.showLastMileOverlay(webView, new yw0("app-1"));
            assertNull(plain.buildSessionToken().b);
            assertNotNull(plain.buildSessionToken().a);
        } finally {
            ClientConfig.instance.flags.put(mh.za, true);
        }
    }

    @Test
    public void bindingFailureRunsOnTheManagersHandlerAndDisconnectsTheClient() {
        // The manager's handler uses the main looper, so nothing it posts runs until that looper
        // is idled.
        ApiManager manager = new ApiManager(Looper.getMainLooper());
        ApiKey key = new ApiKey();
        ApiClient client = new ApiClient();
        ClientConnection connection = new ClientConnection(manager, client);
        manager.clients.put(key, connection);
        ConnectionResult result = new ConnectionResult(4);
        new CallbackController(manager, null, key).onBindingResult(result);
        // Right after onBindingResult the client is untouched, and the disconnect happens only
        // when the main looper runs the posted work.
        assertNull(client.disconnectReason);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onSignInFailed for client.ApiClient with ConnectionResult{statusCode=4}", client.disconnectReason);
        // The connection keeps the very ConnectionResult object as its failure.
        assertSame(result, connection.failure);
    }

    /** Notes each event's thread. */
    static final class WebView extends ex {
        /**
         * Holds the name of the thread that delivered each event, recorded before the event is
         * passed on.
         */
        final List<String> threads = new ArrayList<>();

        WebView(Context context) {
            super(context);
        }

        @Override
        public void a(String name, Map<String, ?> params) {
            threads.add(Thread.currentThread().getName());
            super.a(name, params);
        }
    }
}
