/*
 * Handles a dialog button press in one of several ways, chosen by the mode given at construction.
 * Modes 0 to 2 only finish the editing screen reached through the target. Any other mode deletes
 * the previewed image file and its media store row, shows a message and replaces the preview with
 * the saved-images list. Neither mode nor target changes after construction, so every click on the
 * same listener runs the same branch.
 */
package app.page.listeners;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;
import com.mitero.marathitrationalphetaeditor.page.PreviewPage;

import java.io.File;
import java.io.IOException;

import callback.BackHandler;

/**
 * The type of target depends on mode: a BackHandler for 0 and 1, a FaceDetectTask for 2, and a
 * PreviewPage otherwise. A mismatch throws ClassCastException.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; only 0, 1 and 2 have their own cases, and every other value
     * takes the preview-delete path.
     */
    public final int mode;
    public final Object target;

    public DialogActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is never read, so every button of the dialog that uses this listener
        // runs the same branch.
        switch (mode) {
            case 0: {
                ((CropPhotoPage) ((BackHandler) target).owner).finish();
                return;
            }
            case 1: {
                ((EditorPage) ((BackHandler) target).owner).finish();
                return;
            }
            case 2: {
                FaceDetectTask asyncTask = (FaceDetectTask) target;
                EditorPage editorActivity = asyncTask.page;
                editorActivity.finish();
                return;
            }
            default: {
                PreviewPage previewActivity = (PreviewPage) target;
                File file = new File(previewActivity.imagePath);
                // If the file is already gone, deletion is skipped, yet the user still sees
                // Deleted and is moved to the image list.
                if (file.exists()) {
                    // A file that stays keeps its media store row, and the preview stays open.
                    if (!file.delete()) {
                        Toast.makeText(previewActivity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Also remove the file's entry from the media store
                    ContentResolver contentResolver = previewActivity.getApplicationContext().getContentResolver();
                    // Media store rows are matched on their stored path, so the canonical form is
                    // tried first; if resolving it throws, the absolute path is used instead.
                    String canonicalPath;
                    try {
                        canonicalPath = file.getCanonicalPath();
                    } catch (IOException originalException) {
                        canonicalPath = file.getAbsolutePath();
                    }
                    Uri uri = MediaStore.Files.getContentUri("external");
                    // When no row matched and the absolute path differs from the canonical one,
                    // for example through a symlinked directory, a second delete tries the
                    // absolute path.
                    if (contentResolver.delete(uri, "_data=?", new String[]{canonicalPath}) == 0) {
                        String originalCanonicalPath = file.getAbsolutePath();
                        if (!originalCanonicalPath.equals(canonicalPath)) {
                            contentResolver.delete(uri, "_data=?", new String[]{originalCanonicalPath});
                        }
                    }
                }
                Toast.makeText(previewActivity.getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                // Starting the image list and then finishing the preview replaces the preview with
                // that list.
                previewActivity.startActivity(new Intent(previewActivity, MyImagePage.class));
                previewActivity.finish();
            }
        }
    }
}
