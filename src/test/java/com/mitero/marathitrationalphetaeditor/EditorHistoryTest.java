/*
 * Checks the editor's undo, redo, reset and back-key handling on a real EditorPage that Host opens
 * from a synthetic face photo. Each test taps the page's own views, lets the main looper settle,
 * then reads the page's history list, its index and the overlay views. Toast text is read as the
 * latest toast shown so far in the test. An expected text can therefore be left over from an
 * earlier tap, meaning the tap just made showed no toast of its own.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import app.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class EditorHistoryTest {
    /**
     * Item i counts as shown when the list's tag holds i, the layout is visible and the image's
     * bitmap matches the file at turbanPaths[i] decoded by AppPrefs within 300x300. sameAs needs
     * equal size and pixels, so the page's image must match that exact decode.
     */
    static void assertTurban(EditorPage page, int i) {
        assertEquals("" + i, page.turbanRecyclerView.getTag().toString());
        assertEquals(VISIBLE, page.turbanLayout.getVisibility());
        assertTrue(((BitmapDrawable) page.turbanImageView.getDrawable()).getBitmap().sameAs(AppPrefs.decodeBitmap(new File((String) page.turbanPaths.get(i)), 300, 300)));
    }

    /**
     * A null toast passes only while no toast has been shown yet in the test.
     */
    static void tap(View v, String toast) throws Exception {
        v.performClick();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a down and an up of the back key, one full press, then settles so the work it posts
     * has run.
     */
    static void back(EditorPage page) throws Exception {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void undoAndRedoStepThroughThePicks() throws Exception {
        EditorPage page = editor(face());
        page.iconTurban.performClick();
        pick(page.turbanRecyclerView, 1);
        pick(page.turbanRecyclerView, 2);
        assertTurban(page, 2);
        // Picks 1 and 2 leave entries for item 0, 1 and 2 with the index on the last, and each
        // undo steps back one.
        tap(page.undoButton, null);
        assertTurban(page, 1);
        tap(page.undoButton, null);
        assertEquals(GONE, page.turbanLayout.getVisibility());
        // At index 0 undo has nowhere to go and says so. The two redos after it show no toast, so
        // the latest text stays at this one.
        tap(page.undoButton, "Nothing to undo");
        tap(page.redoButton, "Nothing to undo");
        assertTurban(page, 1);
        tap(page.redoButton, "Nothing to undo");
        assertTurban(page, 2);
        tap(page.redoButton, "Nothing to redo");
    }

    /** Redo at the end parks the index past the last entry; a pick must still show. */
    @Test
    public void pickAfterRedoAtTheEndShows() throws Exception {
        EditorPage page = editor(face());
        page.iconTurban.performClick();
        pick(page.turbanRecyclerView, 1);
        tap(page.redoButton, "Nothing to redo");
        pick(page.turbanRecyclerView, 2);
        assertTurban(page, 2);
        // The one toast is the redo's. The later pick shows no error and leaves the index on its
        // new last entry.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(page.editHistory.size() - 1, page.historyIndex);
    }

    /** An entry equal to what is shown is skipped; a pick after undo drops the redo entries. */
    @Test
    public void sameIndexIsSkippedAndNewPickDropsRedo() throws Exception {
        EditorPage page = editor(face());
        page.iconTurban.performClick();
        pick(page.turbanRecyclerView, 1);
        page.iconGoggles.performClick();
        pick(page.gogglesRecyclerView, 1);
        // Each kind's first pick also records its item 0 before the pick: turban0, turban1,
        // goggles0, goggles1.
        assertEquals(4, page.editHistory.size());
        tap(page.undoButton, null);
        assertEquals(GONE, page.gogglesLayout.getVisibility());
        tap(page.undoButton, null);
        // The second undo goes from index 2 to 0. turban1 at index 1 equals the turban already
        // shown, so it is passed over, and turban0 hides the turban.
        assertEquals(0, page.historyIndex);
        assertEquals(GONE, page.turbanLayout.getVisibility());
        // Picking at index 0 drops the three later entries. goggles0 and goggles2 then follow, so
        // redo has nothing left.
        pick(page.gogglesRecyclerView, 2);
        String entries = "";
        for (Object o : page.editHistory) {
            entries += ((HashMap) o).get("name") + "" + ((HashMap) o).get("value") + " ";
        }
        assertEquals("turban0 goggles0 goggles2 ", entries);
        tap(page.redoButton, "Nothing to redo");
    }

    @Test
    public void resetClearsChoicesIfAny() throws Exception {
        EditorPage page = editor(face());
        // With no picks yet, reset declines with a toast.
        tap(page.resetButton, "Nothing to reset");
        page.iconTurban.performClick();
        pick(page.turbanRecyclerView, 1);
        page.iconGoggles.performClick();
        pick(page.gogglesRecyclerView, 2);
        // After picks, reset shows no toast of its own. The count of 1 below proves this text is
        // left from the first tap.
        tap(page.resetButton, "Nothing to reset");
        assertEquals(0, page.editHistory.size());
        assertEquals(-1, page.historyIndex);
        assertEquals(GONE, page.gogglesRecyclerView.getVisibility());
        // GONE is 8 and VISIBLE is 0, so the AND equals GONE only when both layouts are GONE.
        assertEquals(GONE, page.turbanLayout.getVisibility() & page.gogglesLayout.getVisibility());
        // Both picker lists have their selection tag back at 0.
        assertEquals("0 0", page.turbanRecyclerView.getTag() + " " + page.gogglesRecyclerView.getTag());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backClosesOneLayerPerPressThenAsksToExit() throws Exception {
        EditorPage page = editor(face());
        // Adds and confirms a text before the layers are forced open.
        page.addTextIcon.performClick();
        page.textInput.setText("Ram");
        page.textDoneImage.performClick();
        settle();
        // The layers are listed in the order back is expected to close them: each press hides only
        // the first one still open.
        View[] layers = {page.changePhotoLayout, page.turbanRecyclerView, page.turbanSettingsLayout, page.gogglesRecyclerView,
                page.gogglesSettingsLayout, page.addTextStickerLayout, page.addTextLayout, page.stickerRecyclerView};
        for (View v : layers) {
            v.setVisibility(VISIBLE);
        }
        for (int i = 0; i < layers.length; i++) {
            back(page);
            assertEquals(GONE, layers[i].getVisibility());
            // The next layer must still be visible, so one press never closes two. The last index
            // has no next layer and short-circuits.
            assertTrue(i + 1 == layers.length || layers[i + 1].getVisibility() == VISIBLE);
        }
        assertEquals(VISIBLE, page.mainMenuLayout.getVisibility());
        back(page);
        // With every layer closed, the back key asks before leaving instead of finishing.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the editing screen without saving image?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // The negative button dismisses the question and the page stays.
        assertFalse(ask.isShowing() || page.isFinishing());
        // The toolbar's back button also opens a dialog, and its positive button finishes the
        // page.
        page.backButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(page.isFinishing());
    }
}
