package com.mitero.marathitrationalphetaeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.page.listeners.PageResultListener;
import app.sticker.StickerTextView;
import app.util.AppPrefs;

/** Opens EditorPage as the app does (BasePage's first run, then a cropped photo) and touches its window. */
final class EditorRun {
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Two sticker images of our own: 1.png red 300x150, 2.png green 200x210. */
    static EditorPage start() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ShadowEnvironment.addExternalDir("external");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        BasePage base = open(BasePage.class, null);
        while (!AppPrefs.prefs.getBoolean("setAllAssetsSave", false)) {
            idle();
        }
        for (int i = 0; i < 2; i++) {
            Bitmap b = Bitmap.createBitmap(300 - 100 * i, 150 + 60 * i, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.RED : Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(new File(AppPrefs.dataDir, "sticker/" + (i + 1) + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 190, 160));
        Paint eye = new Paint();
        new Canvas(photo).drawCircle(240, 350, 20, eye);
        new Canvas(photo).drawCircle(360, 350, 20, eye);
        CropPhotoPage.originalBitmap = photo;
        new PageResultListener(base, 0).onActivityResult(new ActivityResult(-1, null));
        Intent next = shadowOf(base).getNextStartedActivity();
        EditorPage page = open(EditorPage.class, next);
        idle();
        return page;
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(page, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A new process: a test class that left its page started left the process lifecycle started too. */
    static void newProcess() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        if (process.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    /** The system closes the pages, so the process lifecycle is stopped before the next test's app starts. */
    static void end() throws InterruptedException {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
        idle();
    }

    /** Down at the first point, moves through the rest, up at the last; points relative to v. */
    static void swipe(View v, float... xy) throws InterruptedException {
        idle();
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
        idle();
    }

    static void tap(View v) throws InterruptedException {
        swipe(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    static StickerTextView addText(EditorPage page, String text) throws Exception {
        if (page.addTextLayout.getVisibility() == View.VISIBLE) {
            tap(page.addTextIcon); // closes the text panel
        }
        tap(page.addTextIcon);
        page.textInput.setText(text);
        tap(page.textDoneImage);
        return page.currentTextSticker;
    }

    /** Touches the sticker's middle and moves it by dx, dy. */
    static void drag(EditorPage page, View s, float dx, float dy) throws Exception {
        float x = s.getLeft() + s.getWidth() / 2f, y = s.getTop() + s.getHeight() / 2f;
        swipe(page.buildLayout, x, y, x + dx / 2, y + dy / 2, x + dx, y + dy);
    }
}
