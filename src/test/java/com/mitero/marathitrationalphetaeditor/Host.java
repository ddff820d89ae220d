package com.mitero.marathitrationalphetaeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mitero.marathitrationalphetaeditor.page.*;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;

/**
 * The host's part (the device and the user, never the app's own work): starts the app as the device does, opens the
 * pages it asks for, plays the camera, the crop page's Done, the permission screen and touches, and idles the main
 * looper while background work posts back. FreshProcess gives each test a fresh process.
 */
final class Host {
    static final String NOTIFY = Manifest.permission.POST_NOTIFICATIONS;
    private static Application device;

    /** Once a process: the manifest's lifecycle provider, an empty storage volume (Robolectric keeps one for all tests), touch mode. */
    static void device() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            ShadowEnvironment.addExternalDir("external");
            BasePage.deleteRecursively(device.getExternalMediaDirs()[0]);
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        }
    }

    /** The device starts the app: SplashPage, then the BasePage it starts (its first-run data may still load). */
    static BasePage launch(String... granted) throws Exception {
        device();
        shadowOf(device).grantPermissions(granted);
        Robolectric.buildActivity(SplashPage.class).setup();
        idle(3000);
        return open();
    }

    /** The main page once its first-run data is out. */
    static BasePage base(String... granted) throws Exception {
        BasePage base = launch(granted);
        awaitProgress();
        return base;
    }

    /** From the main page through the camera and the crop page to the editor, once it has looked for the face. */
    static EditorPage editor(BasePage base, Bitmap photo) throws Exception {
        base.captureButton.performClick();
        takePhoto(base, photo);
        crop(base);
        EditorPage page = open();
        awaitProgress();
        return page;
    }

    static EditorPage editor(Bitmap photo) throws Exception {
        return editor(base(NOTIFY), photo);
    }

    /** Starts the page the app asked for last; the pages asked for before are done with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open() throws Exception {
        Intent next = shadowOf(device).getNextStartedActivity();
        shadowOf(device).clearNextStartedActivities();
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Taps the view, starts the page the app asks for and lets it settle. */
    static <T extends Activity> T tapTo(View v) throws Exception {
        v.performClick();
        T page = open();
        settle();
        return page;
    }

    static Intent next(Activity page) {
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    /** The camera: writes the photo to the file the app asked for (EXTRA_OUTPUT, in its files) and answers OK. */
    static void takePhoto(Activity page, Bitmap photo) throws IOException {
        Intent camera = next(page);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = new FileOutputStream(new File(page.getFilesDir(), out.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Starts the crop page asked for, taps Done and hands its result back. */
    static void crop(Activity page) throws Exception {
        Intent intent = next(page);
        CropPhotoPage crop = Robolectric.buildActivity(CropPhotoPage.class, intent).setup().get();
        settle();
        crop.doneButton.performClick();
        shadowOf(page).receiveResult(intent, shadowOf(crop).getResultCode(), null);
    }

    /** The system's permission screen, shown for the page's request, answers it: 0 allowed, -1 denied. */
    static String[] answer(Activity page, int result) {
        Intent screen = next(page);
        String[] asked = screen.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (result == 0)
            shadowOf(page.getApplication()).grantPermissions(asked);
        shadowOf(page).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        return asked;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Two seconds of the main looper, with real time between for background threads to post back. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle(100);
            Thread.sleep(10);
        }
    }

    /** Settles while a progress dialog (data loading, face detection, saving) shows. */
    static void awaitProgress() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        Dialog d;
        do {
            settle();
            d = ShadowDialog.getLatestDialog();
        } while (d instanceof ProgressDialog && d.isShowing() && System.currentTimeMillis() < end);
    }

    /** Picks the main menu's item with that title. */
    static void pickMenu(BasePage page, String title) {
        page.optionButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
    }

    /** Taps item i of an editor's picker list. */
    static void pick(RecyclerView list, int i) throws Exception {
        settle();
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rlSelect).performClick();
        settle();
    }

    /** Down at the first point, moves through the rest, up at the last; points relative to v. */
    static void swipe(View v, float... xy) throws InterruptedException {
        settle();
        // The device draws a frame before the touch, as the sticker icons are placed when drawn.
        View root = v.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] l = new int[2];
        v.getLocationInWindow(l);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= xy.length / 2; i++) {
            int p = Math.min(i, xy.length / 2 - 1) * 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length / 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, l[0] + xy[p], l[1] + xy[p + 1], 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    static void tap(View v) throws InterruptedException {
        swipe(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** The usual photo: eyes 160 px apart, level. */
    static Bitmap face() {
        return face(320, 360, 480, 360);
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

    /** A 600x800 photo (the editor then fills the screen's height): the usual face, narrowed. */
    static Bitmap tallFace() {
        return Bitmap.createScaledBitmap(face(), 600, 800, true);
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

    /** A w x h PNG of one colour, written to the file. */
    static File png(File file, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
