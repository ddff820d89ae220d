/*
 * Saves the editor's composed picture as a PNG and opens it in PreviewPage. onPreExecute runs on
 * the main thread: it shows a blocking dialog, clears the sticker selection and text input, then
 * copies buildLayout's drawing cache into bitmap. doInBackground writes that bitmap to a new
 * timestamped file and asks the media scanner to index it. onPostExecute opens the preview and
 * finishes the page, or shows a toast when writing failed.
 */
package app.page.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.page.PreviewPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SaveBitmapTask extends AsyncTask<Void, Void, File> {
    public final EditorPage page;
    public Bitmap bitmap;
    public ProgressDialog progressDialog;

    public SaveBitmapTask(EditorPage page) {
        this.page = page;
    }

    @Override
    public final File doInBackground(Void... params) {
        // SaveBitmap
        File saveDir = new File(page.getExternalMediaDirs()[0] + "/" + page.getResources().getString(R.string.app_name) + "/");
        saveDir.mkdirs();
        // Names have one-second resolution. createNewFile leaves an existing file of the same name
        // in place, and the stream below then overwrites it.
        File mediaFile = new File(saveDir.getAbsolutePath(), ("PHOTO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png"));
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        try {
            mediaFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            MediaScannerConnection.scanFile(page, new String[]{mediaFile.getAbsolutePath()}, new String[]{"image/*"}, null);

        } catch (IOException e) {
            e.printStackTrace();
            // A null result tells onPostExecute that saving failed.
            mediaFile = null;
        }

        return mediaFile;
    }

    @Override
    public final void onPostExecute(File photoFile) {
        progressDialog.dismiss();
        if (photoFile != null) {
            Intent intent = new Intent(page, PreviewPage.class);
            intent.putExtra("path", photoFile.getPath());
            intent.putExtra("isFromEditor", true);
            page.startActivity(intent);
            // A loaded ad, if there is one, is shown after the preview starts, with a
            // PageAdListener attached. The page finishes either way.
            if (page.loadedAd != null) {
                page.loadedAd.show(page);
                page.loadedAd.setListener(new PageAdListener(page, 0));
            }

            page.finish();

        } else {
            Toast.makeText(page, "Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPreExecute() {
        progressDialog = new ProgressDialog(page, R.style.DimAlertDialog);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // These are cleared before the drawing cache is built, so the snapshot shows the layout
        // after these changes.
        page.stickerView.clearSelection();
        page.closeTextInput();
        page.buildLayout.postInvalidate();
        page.buildLayout.setDrawingCacheEnabled(true);
        page.buildLayout.buildDrawingCache();
        // The field hands the bitmap from this main-thread step to doInBackground. It is taken
        // before destroyDrawingCache runs.
        bitmap = Bitmap.createBitmap(page.buildLayout.getDrawingCache());
        page.buildLayout.destroyDrawingCache();
    }

}
