/*
 * Tests the editor's save. The first test adds a turban, goggles, a text and a sticker to a face
 * photo, presses done and waits for the progress dialog. It then checks the saved PNG's name, its
 * media scan and its pixels against EditorPage.sourceBitmap, and opens the preview on the returned
 * path. The second test blocks the save folder so the write fails.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

/** Save from the editor and preview. */
@RunWith(RobolectricTestRunner.class)
public class SavePreviewTest {
    // Whether the saved image differs from the photo at x, y.
    static boolean differs(Bitmap png, float x, float y) {
        // Both images are read at the same truncated point, so the saved image must share the
        // source's pixel grid.
        return png.getPixel((int) x, (int) y) != EditorPage.sourceBitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void savesDecoratedPhotoAndPreviewsIt() throws Exception {
        BasePage base = base(NOTIFY);
        EditorPage editor = editor(base, face());
        editor.iconTurban.performClick();
        // Item 1 is chosen from each decoration list.
        pick(editor.turbanRecyclerView, 1);
        editor.iconGoggles.performClick();
        pick(editor.gogglesRecyclerView, 1);
        editor.addTextIcon.performClick();
        editor.textInput.setText("Jai Maharashtra");
        editor.textDoneImage.performClick();
        editor.iconSticker.performClick();
        pick(editor.stickerRecyclerView, 1);
        editor.doneButton.performClick();
        assertEquals("Please wait....", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        awaitProgress();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // isFromEditor is true here, whereas the list sends false.
        assertTrue(intent.getBooleanExtra("isFromEditor", false) && editor.isFinishing());
        assertNull(editor.loadedAd); // shown and dismissed
        assertNull(editor.stickerView.current); // the selection is not saved
        File file = new File(intent.getStringExtra("path"));
        // The name is PHOTO_, an 8-digit date, an underscore, a 6-digit time and .png, directly
        // under savePath.
        assertTrue(file.getPath().matches(base.savePath + "/PHOTO_\\d{8}_\\d{6}\\.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        assertEquals(editor.buildLayout.getHeight(), png.getHeight());
        // A point 5 px in from the bottom-left corner carries no decoration and must match the
        // source.
        assertFalse(differs(png, 5, png.getHeight() - 5));
        View turban = editor.turbanLayout, goggles = editor.gogglesLayout, text = editor.currentTextSticker;
        assertTrue(differs(png, turban.getX() + turban.getWidth() / 2f, turban.getY() + turban.getHeight() * 0.9f));
        assertTrue(differs(png, goggles.getX() + goggles.getWidth() / 2f, goggles.getY() + goggles.getHeight() / 2f));
        float[] sticker = editor.stickerView.stickers.get(0).corners();
        // x is halfway between corner entries 0 and 2; y weights entries 1 and 5 one to three.
        assertTrue(differs(png, (sticker[0] + sticker[2]) / 2, sticker[1] * 0.25f + sticker[5] * 0.75f));
        int black = 0, w = text.getWidth();
        // Walks the text sticker's box row by row: i % w is the column and i / w is the row,
        // counted from its top left.
        for (int i = 0; i < w * text.getHeight(); i++) {
            black += png.getPixel((int) text.getX() + i % w, (int) text.getY() + i / w) == Color.BLACK ? 1 : 0;
        }
        assertTrue(black > 100); // the text

        PreviewPage preview = Robolectric.buildActivity(PreviewPage.class, intent).setup().get();
        assertEquals(png.getWidth(), preview.photoView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void failedWriteSaysTryAgain() throws Exception {
        BasePage base = base(NOTIFY);
        EditorPage editor = editor(base, face());
        // The host's storage: a file stands where the folder should be.
        BasePage.deleteRecursively(base.saveDir);
        assertTrue(base.saveDir.createNewFile());
        editor.doneButton.performClick();
        awaitProgress();
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        // No preview starts and the editor stays open.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }
}
