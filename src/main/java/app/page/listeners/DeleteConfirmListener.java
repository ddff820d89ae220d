package app.page.listeners;

import android.content.DialogInterface;

import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

import java.io.File;
import java.util.ArrayList;

/**
 * Yes of the delete dialog: deletes the chosen photo files and lists the photos again.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyImagePage page;
    public final ArrayList<String> paths;

    public DeleteConfirmListener(MyImagePage page, ArrayList<String> paths) {
        this.page = page;
        this.paths = paths;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (String path : paths) {
            new File(path).delete();
        }
        new PhotoLoadTask(page).execute();
    }
}
