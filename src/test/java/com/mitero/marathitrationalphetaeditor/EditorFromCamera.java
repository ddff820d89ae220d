package com.mitero.marathitrationalphetaeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Runs the app from BasePage through the camera and crop to the editor; the test plays the camera. */
final class EditorFromCamera {
    /** The usual photo: eyes 160 px apart, level. */
    static Bitmap face() {
        return face(320, 360, 480, 360);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** An 800 px photo: a light face on grey with two dark eyes of radius 25 at the given places. */
    static Bitmap face(float lx, float ly, float rx, float ry) {
        Bitmap b = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(60, 60, 60));
        Paint p = new Paint();
        p.setColor(Color.rgb(230, 200, 180));
        c.drawOval(180, 120, 620, 720, p);
        p.setColor(Color.BLACK);
        c.drawCircle(lx, ly, 25, p);
        c.drawCircle(rx, ry, 25, p);
        return b;
    }

    /** Centres {lx, ly, rx, ry} of the black pixels left and right of the middle. */
    static float[] eyes(Bitmap b) {
        int w = b.getWidth();
        int[] px = new int[w * b.getHeight()];
        b.getPixels(px, 0, w, 0, 0, w, b.getHeight());
        float[] s = new float[6];
        for (int i = 0; i < px.length; i++) {
            if (Color.red(px[i]) < 30) {
                int side = i % w < w / 2 ? 0 : 3;
                s[side] += i % w;
                s[side + 1] += i / w;
                s[side + 2]++;
            }
        }
        return new float[]{s[0] / s[2], s[1] / s[2], s[3] / s[5], s[4] / s[5]};
    }

    static EditorPage openEditor(Bitmap photo) throws Exception {
        dropFileRoots();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ShadowEnvironment.addExternalDir("external");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        BasePage base = Robolectric.buildActivity(BasePage.class).setup().get();
        awaitProgress();
        base.captureButton.performClick();
        takePhoto(base, photo);
        crop(base);
        EditorPage page = Robolectric.buildActivity(EditorPage.class, shadowOf(base).getNextStartedActivity()).setup().visible().get();
        awaitProgress();
        return page;
    }

    /** The camera: writes the photo to the EXTRA_OUTPUT file (in the app's files) and answers OK. */
    static void takePhoto(Activity a, Bitmap photo) throws Exception {
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream o = new FileOutputStream(new File(a.getFilesDir(), out.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        dropFileRoots();
    }

    /** Robolectric gives each test new app folders, but FileProvider keeps the roots it saw first in a static cache. */
    static void dropFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the crop page the activity asked for, taps Done and hands its result back. */
    static void crop(Activity a) throws Exception {
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        CropPhotoPage crop = Robolectric.buildActivity(CropPhotoPage.class, intent).setup().visible().get();
        settle();
        crop.doneImage.performClick();
        shadowOf(a).receiveResult(intent, shadowOf(crop).getResultCode(), null);
    }

    /** Waits while a progress dialog (data loading, face detection) shows. */
    static void awaitProgress() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        Dialog d;
        do {
            settle();
            d = ShadowDialog.getLatestDialog();
        } while (d instanceof ProgressDialog && d.isShowing() && System.currentTimeMillis() < end);
    }

    static void pick(RecyclerView list, int i) throws Exception {
        settle();
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rlSelect).performClick();
        settle();
    }

    static void back(Activity a) throws Exception {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }
}
