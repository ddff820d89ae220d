/*
 * Tests BasePage under Robolectric through the Host helpers. It covers first-run data extraction
 * and its loading dialog, the camera path into the cropper, a cancelled camera, the my-creation
 * button, the permission-denied dialog and the banner switch. Each test builds a fresh page, with
 * or without NOTIFY granted. It checks where a button leads by reading the activity the page asked
 * to start.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.util.AppPrefs;
import com.mitero.marathitrationalphetaeditor.page.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class BasePageTest {
    @Test
    public void firstRunExtractsDataOnce() throws Exception {
        BasePage page = launch();
        // The loading dialog shows this message at launch and is hidden once background progress
        // finishes.
        assertEquals("Loading data...", shadowOf(page.loadingDialog).getMessage());
        awaitProgress();
        assertFalse(page.loadingDialog.isShowing());
        File files = page.getFilesDir();
        assertEquals(new File(files, "data"), AppPrefs.dataDir);
        // Each of the four asset folders must be non-empty after extraction.
        for (String dir : new String[]{"turban", "sunglasses", "font", "sticker"})
            assertTrue(dir, new File(AppPrefs.dataDir, dir).list().length > 0);
        assertTrue(AppPrefs.prefs.getBoolean("setAllAssetsSave", false));
        // With setAllAssetsSave stored, a second launch builds no loading dialog and does not
        // recreate the deleted zip.
        new File(files, "data.zip").delete();
        assertNull(launch().loadingDialog);
        assertFalse(new File(files, "data.zip").exists());
    }

    @Test
    public void captureCropsTheTurnedHalvedPhotoAndDeletesIt() throws Exception {
        BasePage page = base(NOTIFY);
        page.captureButton.performClick();
        Intent camera = next(page);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes through a content URI from the app's own provider, whose authority is
        // the package name plus ".provider".
        assertEquals(page.getPackageName() + ".provider", out.getAuthority());
        File shot = new File(page.getFilesDir(), out.getLastPathSegment());
        // The target file already exists before the camera runs, named temp plus digits with a
        // .jpg extension.
        assertTrue(shot.getName().matches("temp\\d+\\.jpg") && shot.exists());
        // The camera writes a 1200x800 JPEG taken with the phone turned.
        Bitmap b = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(0xFF3366CC);
        try (OutputStream o = page.getContentResolver().openOutputStream(out)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        // Tagged ROTATE_90, the 1200x800 shot comes out halved and turned upright as 400x600,
        // which the asserts below check.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(CropPhotoPage.class.getName(), next(page).getComponent().getClassName());
        assertEquals(400, CropPhotoPage.inputBitmap.getWidth());
        assertEquals(600, CropPhotoPage.inputBitmap.getHeight());
        // The temporary shot is deleted once it has been decoded.
        assertFalse(shot.exists());
    }

    @Test
    public void cameraCancelledOpensNothing() throws Exception {
        BasePage page = base(NOTIFY);
        page.captureButton.performClick();
        shadowOf(page).receiveResult(next(page), Activity.RESULT_CANCELED, null);
        // A cancelled result starts nothing for result.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void myCreationOpensMyImagePage() throws Exception {
        BasePage page = base(NOTIFY);
        page.myCreationButton.performClick();
        assertEquals(MyImagePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionDeniedOffersSettingsOrLater() throws Exception {
        BasePage page = base();
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            page.selectButton.performClick();
            // answer replies -1, the platform's denied value, and returns the permissions that
            // were asked for, here only NOTIFY.
            assertArrayEquals(new String[]{NOTIFY}, answer(page, -1));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please allow the permission or you can't use this application", shadowOf(dialog).getMessage());
            // The loop presses the negative button first and then the positive one, and either
            // must close the dialog.
            dialog.getButton(button).performClick();
            idle(50);
            assertFalse(dialog.isShowing());
        }
        // The positive button opened this app's details settings through a package: URI.
        Intent settings = next(page);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
        assertNull(shadowOf(page).getNextStartedActivityForResult()); // "Later" opened nothing
    }

    @Test
    public void bannerShowsOnlyWhileAdsAreOn() throws Exception {
        BasePage page = base();
        assertEquals(View.VISIBLE, page.bottomAdsLayout.getVisibility());
        // The banner view is the first child of the ad container.
        assertSame(page.bannerAd, page.adContainer.getChildAt(0));
        page.getSharedPreferences("app_prefs", 0).edit().putBoolean("ads_enabled", false).commit();
        // Turning ads_enabled off in app_prefs and building a new page hides the bottom ad layout.
        assertEquals(View.GONE, base().bottomAdsLayout.getVisibility());
    }
}
