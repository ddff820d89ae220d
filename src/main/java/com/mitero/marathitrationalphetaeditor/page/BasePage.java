/*
 * An activity that sets up its layout, a banner sized to the screen width when ads are enabled,
 * click handling for four buttons and a save folder. On a run where the setAllAssetsSave
 * preference is false, it also unpacks a bundled asset archive into internal storage on a worker
 * thread behind a non-cancelable progress dialog. It also offers public helpers for camera launch,
 * image rotation lookup, a permission-denied prompt and recursive delete. The result launchers are
 * fields, so they are registered during construction, before the activity starts, as the Activity
 * Result API requires.
 */
package com.mitero.marathitrationalphetaeditor.page;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import callback.BackHandler;

import com.mitero.marathitrationalphetaeditor.R;
import android.app.AlertDialog;

import app.page.listeners.SettingsDialogListener;
import app.page.listeners.PageResultListener;
import app.page.listeners.AssetExtractTask;

import permission.PermissionHelper;


import handlers.DefaultCallback;

import app.base.BasePage2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import locale.LocaleHelper;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import k3.e_2;
import k3.g_2;
import k3.i_2;

import app.util.AppPrefs;


import app.widget.ClickDispatcher;

public class BasePage extends BasePage2 {
    public ImageView selectButton, captureButton, myCreationButton, optionButton;
    /**
     * Created and shown only on a run that extracts the assets; null otherwise.
     */
    public ProgressDialog loadingDialog;
    public RelativeLayout bottomAdsLayout;
    /**
     * An app-named folder under the first external media dir; saveDir is the same path as a File.
     */
    public String savePath;
    public FrameLayout adContainer;
    /**
     * Stays null when ads are disabled.
     */
    public i_2 bannerAd;
    public File saveDir;
    // One-shot flags that suppress the next app-open ad when the app comes back to the foreground.
    public static boolean skipNextAppOpenAd = false;
    /**
     * Set by launchCamera so that returning from the camera app does not trigger an app-open ad.
     */
    public static boolean skipAppOpenAdAfterPicker = false;

    /**
     * Depth-first: a directory's children are deleted before the directory itself, because a
     * non-empty directory cannot be deleted. The results of delete are ignored.
     */
    public static void deleteRecursively(File file)  {
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleteRecursively(child);
        }
        file.delete();
    }

    /**
     * Shows a short toast when the system says a rationale should be shown, meaning the user has
     * denied once before. Otherwise it shows a dialog whose buttons go to SettingsDialogListener
     * with codes 1 and 0.
     */
    public final void onNotificationPermissionDenied() {
        int sdk = Build.VERSION.SDK_INT;
        boolean showRationale = false;
        if (sdk >= Build.VERSION_CODES.TIRAMISU &&
                TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.POST_NOTIFICATIONS)) {
            if (sdk >= Build.VERSION_CODES.S_V2)
                showRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
            else if (sdk == Build.VERSION_CODES.S)
                showRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
            else if (sdk >= Build.VERSION_CODES.M)
                showRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Below API 33 showRationale stays false, so the rationale dialog is shown.
        if (showRationale) {
            Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
            builder.setMessage("Please allow the permission or you can't use this application");
            builder.setPositiveButton("Open settings", new SettingsDialogListener(this, 1));
            builder.setNegativeButton("Later", new SettingsDialogListener(this, 0));
            Dialog rationaleDialog = builder.create();
            // Back presses and outside taps cannot close the dialog, so the user must pick a
            // button.
            rationaleDialog.setCancelable(false);
            rationaleDialog.show();
        }
    }

    /**
     * Copies the stream into filesDir/data.zip in 1 KB chunks, replacing any earlier copy, then
     * closes both streams. It returns the file, or null after an IOException.
     */
    public final File copyStreamToZip(InputStream inputStream) {
        OutputStream output = null;

        try {
            File file = new File(getFilesDir().getAbsolutePath() + "/" + "data.zip");
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int size;

            // read returns -1 at end of stream, which ends the loop.
            while ((size = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }

            output.close();
            inputStream.close();
            return file;
        } catch (IOException e) {
            Log.e("error", e.getMessage());
            // On failure both streams are still closed; output is null if the FileOutputStream
            // could not be opened.
            try {
                if (output != null)
                    output.close();
                inputStream.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    /**
     * Reads the MediaStore ORIENTATION column, which holds degrees (for example 90 for an image
     * stored rotated a quarter turn). It returns -1 when the cursor is null, holds other than
     * exactly one row, or the query throws.
     */
    public final int getImageRotation(Context context, Uri imageUri) {
        try {
            String[] columns = {MediaStore.Images.Media.ORIENTATION};
            try (Cursor cursor = context.getContentResolver().query(imageUri, columns, null, null, null)) {
                if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                    int orientationIndex = cursor.getInt(0);
                    cursor.close();
                    return orientationIndex;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * All three launchers hand their results to PageResultListener, which tells them apart by the
     * codes 0, 1 and 2.
     */
    public final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PageResultListener(this, 0));

    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PageResultListener(this, 1));

    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PageResultListener(this, 2));

    /**
     * Added to callbackController in onCreate; BasePage passes 1 here, while CropPhotoPage passes
     * 2.
     */
    public final BackHandler backCallback =
            new BackHandler(this, true, 1);


    /**
     * Copies the bundled data.zip asset to internal storage and unpacks every entry into filesDir,
     * so a top-level data folder in the archive becomes AppPrefs.dataDir. Errors are logged, not
     * thrown.
     */
    public final void extractAssetData() {
        AssetManager assets = getAssets();
        try {
            InputStream inputStream = assets.open("data.zip");
            File file = copyStreamToZip(inputStream);

            try {
                ZipFile zip = new ZipFile(file);
                if (zip.isEncrypted()) {
                    zip.setPassword(new char[0]);
                }
                zip.extractAll(this.getFilesDir().getAbsolutePath() + "/");

            } catch (ZipException e) {
                Log.e("error", e.getMessage());

            }
        } catch (IOException e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Creates an empty target file in filesDir and starts the camera with a FileProvider URI to
     * that file. The file is named from the current time, so a time of 12345 gives temp12345.jpg.
     */
    public final void launchCamera() {
        BasePage.skipAppOpenAdAfterPicker = true;
        String camFileName = String.valueOf(System.currentTimeMillis());
        AppPrefs.editor.putString("setCamFileName", camFileName);
        // commit writes synchronously, so the name is stored before the file path is rebuilt from
        // prefs below and before the camera app takes over.
        AppPrefs.editor.commit();

        File file = new File(getFilesDir(), "temp" + AppPrefs.prefs.getString("setCamFileName", "temp") + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".provider", and it must match the FileProvider
        // declared for this app or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraLauncher.launch(intent);
    }

    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DefaultCallback());


    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper before the activity uses any resources.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_base);

        // A VmPolicy built with no options set replaces any VM policy already in place with one
        // that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // AppPrefs is constructed ahead of every use of its static prefs and editor below.
        new AppPrefs(this);

        bottomAdsLayout = findViewById(R.id.bottomads);
        if (AppPrefs.isAdsEnabled(this)) {
            bottomAdsLayout.setVisibility(View.VISIBLE);
            adContainer = findViewById(R.id.ad_view_container);
            bannerAd = new i_2(this);
            bannerAd.setAdUnitId(this.getString(R.string.banner_id));
            adContainer.addView(bannerAd);
            e_2 adBuilder = new e_2();
            k3.f_2 adRequest = new k3.f_2(adBuilder);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Width in dp is the pixel width divided by density. For example, 1080 px at density
            // 2.75 is 392.7, which the cast truncates to 392.
            int adWidth = (int) (widthPixels / density);
            g_2 adSize = g_2.a(this, adWidth);
            bannerAd.setAdSize(adSize);
            bannerAd.a(adRequest);

        } else {
            bottomAdsLayout.setVisibility(View.GONE);
        }

        // Registers the back handler on the page's back-press controller.
        callbackController.addCallback(backCallback);

        // Points AppPrefs.dataDir at filesDir/data, the place extractAssetData unpacks into.
        AppPrefs.dataDir = new File(getFilesDir(), "data");

        optionButton = findViewById(R.id.imgOption);


        // Uses the first of the external media dirs. mkdir creates only the last folder level, so
        // the parent must already exist.
        savePath = this.getExternalMediaDirs()[0] + "/" + this.getResources().getString(R.string.app_name);
        saveDir = new File(savePath);
        if (!saveDir.exists())
            saveDir.mkdir();

        selectButton = findViewById(R.id.btnSelect);
        captureButton = findViewById(R.id.btnCapture);
        myCreationButton = findViewById(R.id.imgMyCreation);

        // All four buttons use dispatcher type 1, each with its own instance.
        optionButton.setOnClickListener(new ClickDispatcher(1, this));
        selectButton.setOnClickListener(new ClickDispatcher(1, this));
        captureButton.setOnClickListener(new ClickDispatcher(1, this));
        myCreationButton.setOnClickListener(new ClickDispatcher(1, this));

        // setAllAssetsSave defaults to false, so extraction runs on every start until the flag is
        // saved as true.
        if (!AppPrefs.prefs.getBoolean("setAllAssetsSave", false)) {
            loadingDialog = new ProgressDialog(this, R.style.DimAlertDialog);
            loadingDialog.setMessage("Loading data...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            // The task gets a Handler on the main looper so it can post work back to the UI
            // thread.
            executor.execute(new AssetExtractTask(this, handler));
            // The thread ends once the extraction has run.
            executor.shutdown();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also forwarded to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
