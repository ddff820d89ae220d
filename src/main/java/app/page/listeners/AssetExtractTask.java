package app.page.listeners;

import android.os.Handler;

import com.mitero.marathitrationalphetaeditor.page.BasePage;

import app.util.AppPrefs;

/**
 * BasePage's first-run job: extracts the bundled data, stores setAllAssetsSave, then
 * dismisses the loading dialog on the handler's thread.
 */
public final class AssetExtractTask implements Runnable {
    public final BasePage page;
    public final Handler handler;

    public AssetExtractTask(BasePage page, Handler handler) {
        this.page = page;
        this.handler = handler;
    }

    @Override
    public final void run() {
        page.extractAssetData();
        AppPrefs.editor.putBoolean("setAllAssetsSave", true);
        AppPrefs.editor.commit();
        handler.post(() -> page.loadingDialog.dismiss());
    }
}
