package com.mitero.marathitrationalphetaeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.lifecycle.*;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.*;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Steps the tests share: the host's part (process, storage, camera) and the way the app reaches a page. */
final class AppSteps {
    /**
     * Robolectric keeps one process for all tests: before and after each, make it look fresh (the app in the
     * background, FileProvider's folders of an earlier test forgotten).
     */
    static void freshProcess() throws Exception {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The main page after its first-run data work, on empty storage, with the notification permission granted. */
    static BasePage startBase() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ShadowEnvironment.addExternalDir("external");
        BasePage.deleteRecursively(RuntimeEnvironment.getApplication().getExternalMediaDirs()[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        BasePage base = Robolectric.buildActivity(BasePage.class).setup().get();
        AppLauncher.settle(base);
        return base;
    }

    /** Takes a photo of a face with the camera (the host writes it to the file asked for), crops it, opens the editor. */
    static EditorPage editorWithPhoto(BasePage base) throws Exception {
        Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(90, 140, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 180, 140));
        canvas.drawOval(300, 400, 900, 1200, paint);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(480, 720, 50, paint);
        canvas.drawCircle(720, 720, 50, paint);
        base.captureButton.performClick();
        Intent camera = shadowOf(base).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream stream = new FileOutputStream(new File(base.getFilesDir(), out.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        }
        shadowOf(base).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(base).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(CropPhotoPage.class, crop).setup().get().doneImage.performClick();
        shadowOf(base).receiveResult(crop, Activity.RESULT_OK, null);
        shadowOf(base).clearNextStartedActivities();
        EditorPage editor = Robolectric.buildActivity(EditorPage.class).setup().get();
        AppLauncher.settle(editor);
        return editor;
    }

    /** A PNG of one colour, made in the app's photo folder. */
    static File png(BasePage base, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(base.saveDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens My creations from the main page, as imgMyCreation does, and waits for its list. */
    static MyImagePage myCreations(BasePage base) throws Exception {
        base.myCreationButton.performClick();
        MyImagePage page = Robolectric.buildActivity(MyImagePage.class, shadowOf(base).getNextStartedActivity()).setup().get();
        AppLauncher.settle(page);
        return page;
    }

    /** Opens a picker menu of the editor and taps item index, as the user does. */
    static void pick(EditorPage editor, View menu, RecyclerView list, int index) throws Exception {
        menu.performClick();
        AppLauncher.settle(editor);
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.rlSelect).performClick();
    }

    /** Taps the newest photo in My creations, as the app opens a preview. */
    static PreviewPage preview(BasePage base) throws Exception {
        MyImagePage list = myCreations(base);
        list.photoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(PreviewPage.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

}
