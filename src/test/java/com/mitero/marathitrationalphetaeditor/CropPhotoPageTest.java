/*
 * Exercises CropPhotoPage from the main page's camera or gallery result through rotate, crop and
 * return. openCrop writes a 1600x1200 JPEG where the chosen intent expects it and feeds the result
 * back to BasePage. It then starts the cropper from the intent BasePage asked for. The tests check
 * bitmap sizes through CropPhotoPage's static fields, the result the cropper sets, and that
 * BasePage then opens the editor with the cropped bitmap. A missing input bitmap makes the cropper
 * show a toast and close.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropPhotoPageTest {
    /**
     * base and cropIntent keep the main page and its crop request, so a test can hand the
     * cropper's result back to it.
     */
    BasePage base;
    Intent cropIntent;

    /** Takes (camera) or picks a 1600x1200 photo on the main page; opens the CropPhotoPage asked for. */
    CropPhotoPage openCrop(boolean camera) throws Exception {
        BasePage page = base(NOTIFY);
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(200, 120, 60));
        (camera ? page.captureButton : page.selectButton).performClick();
        Intent asked = next(page);
        // The camera writes its picture to the address the app hands it.
        Uri uri = camera ? asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.fromFile(new File(page.getCacheDir(), "photo.jpg"));
        try (OutputStream out = page.getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        base = page;
        cropIntent = next(page);
        CropPhotoPage cropPage = Robolectric.buildActivity(CropPhotoPage.class, cropIntent).setup().get();
        // Running posted work after setup lets the cropper finish loading before buttons are
        // pressed.
        idle(0);
        return cropPage;
    }

    @Test
    public void rotateAndCropOpenTheEditor() throws Exception {
        CropPhotoPage page = openCrop(true);
        // The camera path halves the photo, so 1600x1200 arrives as 800x600.
        assertEquals(800, CropPhotoPage.inputBitmap.getWidth());
        assertEquals(600, CropPhotoPage.inputBitmap.getHeight());
        page.rotateButton.performClick();
        idle(0);
        page.doneButton.performClick();
        Bitmap stored = CropPhotoPage.croppedBitmap;
        // Halved by the camera path to 800x600, turned to 600x800, cropped to the 80% window
        // (480x640), then fitted inside 1080x1080 (the screen width).
        assertEquals(1080, page.screenWidth);
        // 480x640 scaled by 1080/640 = 1.6875 gives 810x1080.
        assertEquals(810, stored.getWidth());
        assertEquals(1080, stored.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        // Handing RESULT_OK back to BasePage makes it start EditorPage with the very bitmap the
        // cropper stored.
        shadowOf(base).receiveResult(cropIntent, Activity.RESULT_OK, null);
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(EditorPage.class.getName(), next.getComponent().getClassName());
        assertSame(stored, EditorPage.sourceBitmap);
    }

    @Test
    public void backAsksAndNoStaysYesLeavesWithoutResult() throws Exception {
        CropPhotoPage page = openCrop(false);
        page.backButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to go back without crop image?", shadowOf(dialog).getMessage());
        // The negative button keeps the page open. The second try, through the system back, uses
        // the positive button and finishes with RESULT_CANCELED.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(page.isFinishing());
        page.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void withoutInputBitmapItSaysSoAndCloses() {
        // Clearing the static input bitmap, which an earlier test may have set, leaves the page
        // nothing to crop.
        CropPhotoPage.inputBitmap = null;
        CropPhotoPage page = Robolectric.buildActivity(CropPhotoPage.class).setup().get();
        assertEquals("Please select another image", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
