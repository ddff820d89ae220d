/*
 * Tests face detection on EditorPage, built through the editor helper from a synthetic face or a
 * plain photo. The found eyes set the base rotation and the base sizes of goggles and turban. A
 * photo with no face brings an alert whose OK closes the editor. Changing the photo reruns
 * detection and clears the edit history, and the first list item hides its frame.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorFaceTest {
    @Test
    public void detectionFitsThePhotoAndReadsTheEyes() throws Exception {
        EditorPage page = editor(face());
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Face detect, please wait", shadowOf(wait).getMessage().toString());
        // The wait dialog exists but is hidden by the time editor returns.
        assertFalse(wait.isShowing());
        Bitmap photo = EditorPage.sourceBitmap;
        // The photo is fitted to 1080 wide, and the build layout and background take its width and
        // height.
        assertEquals(1080, photo.getWidth());
        assertEquals(photo.getWidth(), page.buildLayout.getWidth());
        assertEquals(photo.getHeight(), page.backgroundImage.getHeight());
        float[] e = eyes(photo);
        float span = e[2] - e[0];
        assertEquals(0, page.baseRotation, 2);
        // Expected sizes are fractions of the eye span, goggles 0.285 and turban 0.4, within 2% of
        // the span.
        assertEquals(0.285f * span, page.gogglesBaseSize, 0.02f * span);
        assertEquals(0.4f * span, page.turbanBaseSize, 0.02f * span);
    }

    @Test
    public void flatPhotoFindsNoFaceAndOkClosesTheEditor() throws Exception {
        Bitmap flat = Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(200, 170, 150));
        EditorPage page = editor(flat);
        // The 600x1000 photo ends 1420 high, which is 1920 minus 500.
        assertEquals(1920 - 500, EditorPage.sourceBitmap.getHeight());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try again face not detected", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void changePhotoDetectsTheNewFace() throws Exception {
        EditorPage page = editor(face());
        page.iconTurban.performClick();
        pick(page.turbanRecyclerView, 1);
        page.changePhotoImage.performClick();
        assertEquals(VISIBLE, page.changePhotoLayout.getVisibility());
        page.galleryText.performClick();
        assertEquals(Intent.ACTION_PICK, next(page).getAction());
        page.cameraText.performClick();
        // The arguments differ by 200 and 60, and the asserted rotation is atan2(60, 200), about
        // 16.7 degrees.
        takePhoto(page, face(300, 330, 500, 390));
        crop(page);
        awaitProgress();
        assertEquals(Math.toDegrees(Math.atan2(60, 200)), page.baseRotation, 2);
        assertEquals(0, page.editHistory.size());
        // ANDing the two visibilities equals GONE (8) only when both are GONE, since VISIBLE is 0
        // and INVISIBLE is 4.
        assertEquals(GONE, page.changePhotoLayout.getVisibility() & page.turbanLayout.getVisibility());
    }

    /** Item 0 is the empty item: it hides the frame and adds no history. */
    @Test
    public void emptyFirstItemHidesTheFrame() throws Exception {
        EditorPage page = editor(face());
        assertEquals("", page.gogglesPaths.get(0));
        assertEquals(3, page.gogglesAdapter.getItemCount());
        page.iconGoggles.performClick();
        pick(page.gogglesRecyclerView, 1);
        assertEquals(VISIBLE, page.gogglesLayout.getVisibility());
        pick(page.gogglesRecyclerView, 0);
        assertEquals(GONE, page.gogglesLayout.getVisibility());
        // The list's tag records the picked position as a string.
        assertEquals("0", page.gogglesRecyclerView.getTag());
        assertEquals(2, page.editHistory.size());
    }
}
