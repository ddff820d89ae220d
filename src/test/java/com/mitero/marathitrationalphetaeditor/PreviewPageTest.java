/*
 * Tests PreviewPage as opened from My creations. preview() grants NOTIFY, saves one 90x120 PNG,
 * opens the list and taps its first row, then returns the started preview. The tests use share,
 * remove with its confirm dialog, and both back paths, and check the started intents, the file on
 * disk and the deletes recorded by the content resolver's shadow.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.mitero.marathitrationalphetaeditor.page.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

/** The preview of a saved photo (opened from My creations) shares, removes, goes back. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPageTest {
    /**
     * Written by preview(); the tests check whether it still exists or is gone.
     */
    File photo;

    /** Saves a photo and taps it in My creations, as the app opens a preview. */
    PreviewPage preview() throws Exception {
        BasePage base = base(NOTIFY);
        photo = png(new File(base.saveDir, "PHOTO_20240101_120000.png"), 90, 120, Color.RED);
        MyImagePage list = tapTo(base.myCreationButton);
        // With one file, position 0 is this photo, and the tap starts the preview with its path.
        return tapTo(list.photoList.findViewHolderForAdapterPosition(0).itemView);
    }

    @Test
    public void shareSendsThePhoto() throws Exception {
        PreviewPage preview = preview();
        // 90 matches the PNG's width, which shows the saved file was decoded.
        assertEquals(90, preview.photoView.getDrawable().getIntrinsicWidth());
        assertTrue(preview.photoView.getHeight() > 0); // shown, not squeezed out by the banner
        preview.shareButton.performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
        // The stream is the FileProvider uri under the package name plus .provider, not a file
        // uri.
        assertEquals(FileProvider.getUriForFile(preview, preview.getPackageName() + ".provider", photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void removeAsksNoKeepsYesDeletesPhotoAndMediaRow() throws Exception {
        PreviewPage preview = preview();
        // The host's media store: none installed, the delete is recorded.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        preview.removeButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this photo?", shadowOf(dialog).getMessage());
        // Answering no keeps both the file and the page.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(photo.exists());
        assertFalse(preview.isFinishing());
        preview.removeButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(photo.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // The first recorded delete has the canonical path as its first selection argument, so the
        // media row is matched by path.
        assertEquals(photo.getCanonicalPath(), shadowOf(preview.getContentResolver()).getDeleteStatements().get(0).getSelectionArgs()[0]);
        assertEquals(MyImagePage.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void backImageAndBackKeyOpenMyCreations() throws Exception {
        PreviewPage preview = preview();
        // A second page built from the same intent gives each back path a fresh preview.
        PreviewPage second = Robolectric.buildActivity(PreviewPage.class, preview.getIntent()).setup().get();
        preview.backButton.performClick();
        second.onBackPressed();
        // Each path starts MyImagePage and finishes its own page.
        for (PreviewPage page : new PreviewPage[]{preview, second}) {
            assertEquals(MyImagePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page.isFinishing());
        }
    }
}
