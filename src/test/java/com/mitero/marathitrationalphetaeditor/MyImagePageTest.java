/*
 * Robolectric tests for the My creations page. Each test starts from the main page, writes saved
 * PNGs into its save folder, opens the list with myCreationButton, and then drives row taps,
 * selection mode, select all and the delete dialog. Each test checks the page's path list, its
 * selection flags and the intents it starts. The helpers bundle the shared steps: tap clicks and
 * lets the main looper run, cell fetches a row holder, assertSelection checks the flags,
 * allSelected and the select-all icon together, and answerYes confirms the latest dialog after
 * checking its text.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import app.page.listeners.PreviewActionHolder;

import com.mitero.marathitrationalphetaeditor.page.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.Arrays;

/** My creations lists, opens, selects and deletes the saved photos. */
@RunWith(RobolectricTestRunner.class)
public class MyImagePageTest {
    File[] files;

    MyImagePage withThreePhotos() throws Exception {
        BasePage base = base(NOTIFY);
        files = new File[3];
        for (int i = 0; i < 3; i++) {
            // The names differ only in the day (01 to 03), so name order is also age order; each
            // file is a 90x120 image with its own colour.
            files[i] = png(new File(base.saveDir, "PHOTO_2024010" + (i + 1) + "_120000.png"), 90, 120, Color.RED + i * 255);
        }
        // The files must exist before this tap, since the tests read imagePaths right after the
        // list opens.
        return tapTo(base.myCreationButton);
    }

    static PreviewActionHolder cell(MyImagePage page, int i) {
        // Position 0 is the newest photo, files[2]; RecyclerView returns null for a position that
        // is not laid out.
        return (PreviewActionHolder) page.photoList.findViewHolderForAdapterPosition(i);
    }

    // Taps the view and lets the posted action and layout run.
    static void tap(View view) {
        view.performClick();
        idle(300);
    }

    static void assertSelection(MyImagePage page, boolean all, Boolean... selected) {
        assertEquals(Arrays.asList(selected), page.selectionFlags);
        assertEquals(all, page.allSelected);
        // The shadow gives the resource id the drawable was made from, which is what tells the two
        // icons apart.
        assertEquals(all ? R.drawable.ic_selection : R.drawable.ic_unselection, shadowOf(page.selectAllButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsNewestFirstAndTapOpensPreview() throws Exception {
        MyImagePage page = withThreePhotos();
        assertEquals(Arrays.asList(files[2].getPath(), files[1].getPath(), files[0].getPath()), page.imagePaths);
        assertSelection(page, false, false, false, false);
        assertEquals(3, page.photoList.getChildCount());
        assertEquals(View.GONE, cell(page, 0).checkBox.getVisibility());
        assertEquals(View.VISIBLE, page.bottomAdLayout.getVisibility());
        tap(cell(page, 1).itemView);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PreviewPage.class.getName(), intent.getComponent().getClassName());
        assertEquals(files[1].getPath(), intent.getStringExtra("path"));
        // The default of true means the list must send false explicitly.
        assertFalse(intent.getBooleanExtra("isFromEditor", true));
        assertTrue(page.isFinishing());
    }

    @Test
    public void selectionModeTogglesAndSelectAllFollows() throws Exception {
        MyImagePage page = withThreePhotos();
        tap(page.selectButton);
        assertTrue(page.selectionMode && page.selectButton.getVisibility() == View.GONE);
        // VISIBLE is 0 and GONE and INVISIBLE are not, so the OR equals VISIBLE only when both
        // buttons show.
        assertEquals(View.VISIBLE, page.deleteButton.getVisibility() | page.selectAllButton.getVisibility());
        assertEquals(View.VISIBLE, cell(page, 0).checkBox.getVisibility());
        // In selection mode, targetView, the row and the check box each toggle one flag instead of
        // opening a preview.
        tap(cell(page, 0).targetView);
        tap(cell(page, 1).itemView);
        assertSelection(page, false, true, true, false);
        tap(cell(page, 2).checkBox);
        assertSelection(page, true, true, true, true);
        tap(cell(page, 1).checkBox);
        assertSelection(page, false, true, false, true);
        assertFalse(page.isFinishing()); // a tap toggles, no preview
        tap(page.selectAllButton);
        assertSelection(page, true, true, true, true);
        tap(page.selectAllButton);
        assertSelection(page, false, false, false, false);
        assertFalse(cell(page, 1).checkBox.isChecked());
    }

    /**
     * The message check tells the one-photo text from the several-photo text; settle lets the
     * delete and the reload finish.
     */
    static void answerYes(MyImagePage page, String message) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void deleteSaysNoneOneOrAllThenReloads() throws Exception {
        MyImagePage page = withThreePhotos();
        tap(page.selectButton);
        tap(page.deleteButton);
        assertEquals("Photo not selected", ShadowToast.getTextOfLatestToast());
        // With nothing selected only a toast appears, and no confirmation is showing.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        tap(cell(page, 0).checkBox);
        tap(page.deleteButton);
        answerYes(page, "Are you sure want to delete this selected photo?");
        assertFalse(files[2].exists());
        assertEquals(Arrays.asList(files[1].getPath(), files[0].getPath()), page.imagePaths);
        tap(page.selectAllButton);
        tap(page.deleteButton);
        answerYes(page, "Are you sure want to delete all selected photos?");
        assertFalse(files[1].exists() || files[0].exists());
        assertEquals(0, page.photoAdapter.getItemCount());
    }

    @Test
    public void emptyListBackLeavesSelectionModeThenCloses() throws Exception {
        BasePage base = base(NOTIFY);
        // ads_enabled set to false in app_prefs, committed before the page opens, hides the bottom
        // ad layout.
        base.getSharedPreferences("app_prefs", 0).edit().putBoolean("ads_enabled", false).commit();
        MyImagePage page = tapTo(base.myCreationButton);
        assertEquals(View.GONE, page.bottomAdLayout.getVisibility());
        assertEquals(0, page.photoAdapter.getItemCount());
        tap(page.selectButton);
        // In selection mode, back only leaves that mode and the page stays open.
        page.onBackPressed();
        assertFalse(page.selectionMode || page.isFinishing());
        assertEquals(View.VISIBLE, page.selectButton.getVisibility());
        // GONE is 8 and INVISIBLE is 4, so 8 & 8 = 8 but 8 & 4 = 0: the AND equals GONE only when
        // both are GONE.
        assertEquals(View.GONE, page.deleteButton.getVisibility() & page.selectAllButton.getVisibility());
        // With selection mode off, the back button closes the page.
        tap(page.backButton);
        assertNull(page.loadedAd); // shown and dismissed
        assertTrue(page.isFinishing());
    }
}
