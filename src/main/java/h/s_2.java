package h;

import android.os.Handler;

import com.mitero.marathitrationalphetaeditor.page.BasePage;

import app.util.AppPrefs;

/**
 * BasePage's first-run job (mode 5): extracts the bundled data, stores setAllAssetsSave, then
 * dismisses the loading dialog on the handler's thread.
 */
public final class s_2 implements Runnable {
    public final BasePage page;
    public final int mode;
    public final Handler handler;

    public s_2(BasePage page, int mode, Handler handler) {
        this.page = page;
        this.mode = mode;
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
