/*
 * Handles the results of a BasePage's launchers. A finished crop becomes EditorPage.sourceBitmap
 * and opens the editor. A camera shot or gallery pick is decoded, made smaller when needed and
 * passed to the crop screen through the static CropPhotoPage.inputBitmap. Bitmaps move between
 * screens only through these static fields, so each is assigned before the next screen is started.
 */
package app.page.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import imaging.BitmapUtils;
import app.util.AppPrefs;

import java.io.File;

/**
 * One result callback for three launchers. Mode 0 moves CropPhotoPage.croppedBitmap into the
 * editor, 1 reads the camera file, and any other value loads a picked image URI.
 */
public final class PageResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * Fixed at construction; selects the branch that every result for this listener goes through.
     */
    public final int mode;
    public final BasePage page;

    public PageResultListener(BasePage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onActivityResult(ActivityResult resultData) {
        switch (mode) {
            case 0: {
                // Only RESULT_OK continues. Any other code reaches break and nothing happens.
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    EditorPage.sourceBitmap = CropPhotoPage.croppedBitmap;
                    // sourceBitmap is assigned first, so the cropped picture is already in place
                    // when EditorPage starts.
                    page.startActivity(new Intent(page, EditorPage.class));
                    return;
                }
                break;
            }
            case 1: {
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    // The camera writes its picture to a temporary file in the app's files directory
                    File cameraFile = new File(page.getFilesDir(), "temp" + AppPrefs.prefs.getString("setCamFileName", "temp") + ".jpg");
                    try {
                        // decodeFile returns null for a missing or undecodable file. getWidth then
                        // throws, and the catch removes the temp file and says the image is not
                        // supported.
                        Bitmap decoded = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        CropPhotoPage.inputBitmap = decoded;
                        // Camera pictures are always halved, e.g. 4032 by 3024 becomes 2016 by
                        // 1512, before adjustForFile receives the bitmap together with the file.
                        CropPhotoPage.inputBitmap = Bitmap.createScaledBitmap(decoded, decoded.getWidth() / 2, CropPhotoPage.inputBitmap.getHeight() / 2, false);
                        CropPhotoPage.inputBitmap = BitmapUtils.adjustForFile(cameraFile, CropPhotoPage.inputBitmap);
                        page.cropLauncher.launch(new Intent(page, CropPhotoPage.class));
                        // Removing the file is safe here because adjustForFile has already used it
                        // and the pixels are held in inputBitmap.
                        cameraFile.delete();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        cameraFile.delete();
                        Toast.makeText(page, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A cancelled camera shot shows nothing and leaves the temp file in place.
                break;
            }
            default: {
                if (resultData.getResultCode() == Activity.RESULT_OK) {
                    Uri imageUri = resultData.getData().getData();
                    if (imageUri != null) {
                        try {
                            // Rotation in degrees from BasePage.getImageRotation; 0 or a negative
                            // value skips the rotation step.
                            int rotation = page.getImageRotation(page.getApplicationContext(), imageUri);
                            Bitmap bmp = MediaStore.Images.Media.getBitmap(page.getContentResolver(), imageUri);
                            if (rotation > 0) {
                                try {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(rotation);
                                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                                } catch (Exception e) {
                                    // A rotation failure is turned into a null bitmap, so the
                                    // not-supported message below is shown instead of the outer
                                    // catch's result.
                                    bmp = null;
                                }
                            }
                            // The size limit applies to each side separately: 2600 by 1000 becomes
                            // 1300 by 500, while exactly 2500 by 2500 is kept.
                            if (bmp == null) {
                                Toast.makeText(page, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (bmp.getWidth() > 2500 || bmp.getHeight() > 2500) {
                                // Large pictures are halved before cropping
                                CropPhotoPage.inputBitmap = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, false);
                            } else {
                                CropPhotoPage.inputBitmap = bmp;
                            }
                            page.cropLauncher.launch(new Intent(page, CropPhotoPage.class));
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    // Reached on a null URI or on any exception from reading or decoding, since
                    // the catch above swallows it.
                    Toast.makeText(page, "This photo is not valid select another", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
        }
    }
}
