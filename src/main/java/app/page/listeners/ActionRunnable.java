/*
 * Runs one of four actions on a photo page. The action code picks it: 0 asks to delete the
 * selected photos, 1 enters selection mode, 2 selects every photo, and any other code clears every
 * selection. Each branch reads or rebuilds page.selectionFlags, which holds one flag per entry of
 * page.imagePaths. After changing state, a branch calls photoAdapter.refresh so the list rebinds
 * its check boxes. Entering selection mode hides the select button and shows the delete and
 * select-all buttons.
 */
package app.page.listeners;

import android.view.View;
import android.app.AlertDialog;
import android.widget.Toast;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final MyImagePage page;

    public ActionRunnable(MyImagePage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void run() {
        // Action 0 collects the paths whose flags are true. The dialog's Yes button hands that
        // list to DeleteConfirmListener, and No does nothing.
        switch (action) {
            case 0:
                final MyImagePage myImagePage = page;
                ArrayList<String> pathsToDelete = new ArrayList<>();
                String message = "Are you sure want to delete all selected photos?";
                boolean anySelected = false;

                // selectionFlags must run parallel to imagePaths, because the loop indexes
                // imagePaths by selectionFlags position.
                for (int i = 0; i < myImagePage.selectionFlags.size(); i++) {
                    if ((Boolean) myImagePage.selectionFlags.get(i)) {
                        pathsToDelete.add((String) myImagePage.imagePaths.get(i));
                        anySelected = true;
                    }
                }
                // Example: two true flags keep the plural message and one gives this singular one.
                // Zero true flags fall through to the toast below.
                if (pathsToDelete.size() == 1) {
                    message = "Are you sure want to delete this selected photo?";
                }

                if (anySelected) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(myImagePage, R.style.DimAlertDialog);
                    alert.setMessage(message);
                    alert.setPositiveButton("Yes", new DeleteConfirmListener(myImagePage, pathsToDelete));
                    alert.setNegativeButton("No", null);
                    alert.create().show();
                    // Returning here skips the toast, so the toast shows only when no flag was
                    // true.
                    return;
                }
                Toast.makeText(myImagePage, "Photo not selected", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                page.selectionMode = true;
                page.photoAdapter.refresh();
                page.selectButton.setVisibility(View.GONE);
                page.deleteButton.setVisibility(View.VISIBLE);
                page.selectAllButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                // With no photos nothing changes and selection mode is not entered. Otherwise the
                // flags are rebuilt as a new list of true values, one per path; three paths give
                // [true, true, true].
                if (page.imagePaths.size() > 0) {
                    page.selectionFlags.clear();
                    page.selectionFlags = new ArrayList<>();
                    for (int i = 0; i < page.imagePaths.size(); i++) {
                        page.selectionFlags.add(true);
                    }
                    page.selectionMode = true;
                    page.allSelected = true;
                    page.photoAdapter.refresh();
                    page.selectButton.setVisibility(View.GONE);
                    page.deleteButton.setVisibility(View.VISIBLE);
                    page.selectAllButton.setVisibility(View.VISIBLE);
                    // The select-all icon follows allSelected, and ItemClickListener switches it
                    // the same way when single taps change the selection.
                    page.selectAllButton.setImageResource(R.drawable.ic_selection);
                    return;
                }
                break;
            default:
                // This does the same as action 2, but every flag and allSelected become false, so
                // a following delete action finds nothing selected and shows its toast.
                if (page.imagePaths.size() > 0) {
                    page.selectionFlags.clear();
                    page.selectionFlags = new ArrayList<>();
                    for (int i = 0; i < page.imagePaths.size(); i++) {
                        page.selectionFlags.add(false);
                    }
                    page.selectionMode = true;
                    page.allSelected = false;
                    page.photoAdapter.refresh();
                    page.selectButton.setVisibility(View.GONE);
                    page.deleteButton.setVisibility(View.VISIBLE);
                    page.selectAllButton.setVisibility(View.VISIBLE);
                    page.selectAllButton.setImageResource(R.drawable.ic_unselection);
                    return;
                }
                break;
        }
    }
}
