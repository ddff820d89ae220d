package com.mitero.marathitrationalphetaeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from SplashPage the way the device would: installs the manifest's lifecycle
 * provider and an external storage volume, starts each activity the app starts, idles the main looper, and saves a PNG of each
 * screen under target/screens. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Host.device();
        Activity activity = Robolectric.buildActivity(SplashPage.class).setup().get();
        for (int screens = 0; screens < 10; screens++) {
            Host.idle(3000);
            Host.awaitProgress(); // background work posts back to the main thread
            save(activity);
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                break;
            }
            activity = Host.open();
        }
    }

    static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " -> target/screens");
    }
}
