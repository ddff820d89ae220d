package app.page.listeners;

import android.provider.Settings;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mitero.marathitrationalphetaeditor.page.BasePage;

/**
 * Mode 0 ignores the click, and any other mode opens this app's system settings page. The pressed
 * button is never checked.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BasePage page;

    public SettingsDialogListener(BasePage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Opens this app's page in the system settings
                // The settings action takes a package URI holding only the package name.
                Uri uri = Uri.fromParts("package", page.getApplicationContext().getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started through the page's settingsLauncher rather than startActivity.
                page.settingsLauncher.launch(intent);
        }
    }
}
