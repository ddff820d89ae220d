package app.page.listeners;

import android.os.AsyncTask;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists the saved PNGs, newest first, into the page's imagePaths (none selected) and shows them.
 */
public final class PhotoLoadTask extends AsyncTask<Void, Void, File[]> {
    public final MyImagePage page;

    public PhotoLoadTask(MyImagePage page) {
        this.page = page;
    }

    @Override
    public final File[] doInBackground(Void... params) {
        File[] files = new File(page.getExternalMediaDirs()[0], page.getString(R.string.app_name)).listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) {
            files = new File[0];
        }
        // Saved names carry the date and time, so the reverse order puts the newest first.
        Arrays.sort(files, Collections.reverseOrder());
        return files;
    }

    @Override
    public final void onPostExecute(File[] files) {
        page.imageFiles = files;
        page.imagePaths = new ArrayList();
        page.selectionFlags = new ArrayList();
        for (File file : files) {
            page.imagePaths.add(file.getPath());
            page.selectionFlags.add(false);
        }
        page.photoAdapter = new PickerAdapter(page);
        page.photoList.setLayoutManager(new GridLayoutManager(page, 3));
        page.photoList.setAdapter(page.photoAdapter);
    }
}
