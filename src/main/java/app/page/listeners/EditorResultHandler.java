/*
 * Feeds launcher results back into the editor screen. A finished crop becomes the editor's new
 * source picture and restarts face detection. A camera shot or gallery pick is decoded, made
 * smaller when needed and passed to the crop screen through the static CropPhotoPage.inputBitmap.
 * The same object also acts as the color listener for the selected text sticker. Pictures move
 * between screens only through static fields, so each branch assigns the field before starting the
 * step that reads it.
 */
package app.page.listeners;

import android.view.View;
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

import colors.ColorPickListener;

import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import editor.EditorCallback;
import imaging.BitmapUtils;
import app.util.AppPrefs;

import java.io.File;
import java.util.HashMap;

/**
 * Result, color and editor callback for EditorPage. Mode 0 takes CropPhotoPage.croppedBitmap and
 * saves, 1 reads the camera file, and any other value loads a picked image URI.
 */
public final class EditorResultHandler implements ActivityResultCallback<ActivityResult>, ColorPickListener, EditorCallback {
    /**
     * Fixed when the handler is created; selects which of the three result paths onActivityResult
     * runs.
     */
    public final int mode;

    public final EditorPage page;

    public EditorResultHandler(EditorPage editorPage, int resultMode) {
        this.mode = resultMode;
        this.page = editorPage;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        int resultMode = this.mode;
        EditorPage editorPage = this.page;
        switch (resultMode) {
            case 0: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The back handling runs only while the change-photo panel is visible, so it
                    // is not triggered when that panel is closed.
                    if (editorPage.changePhotoLayout.getVisibility() == View.VISIBLE) {
                        editorPage.callbackController.handleBackPressed();
                    }
                    // sourceBitmap is set before FaceDetectTask starts, because the task is given
                    // only the page.
                    EditorPage.sourceBitmap = CropPhotoPage.croppedBitmap;
                    new FaceDetectTask(editorPage).execute();
                    return;
                }
                // A cancelled crop leaves sourceBitmap and the editor unchanged.
                break;
            }
            case 1: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The camera writes its picture to a temporary file in the app's files directory
                    File capturedImageFile = new File(editorPage.getFilesDir(), "temp" + AppPrefs.prefs.getString("setCamFileName", "temp") + ".jpg");
                    try {
                        // A null decode from a missing or undecodable file makes getWidth throw.
                        // The catch removes the file and says the image is not supported.
                        Bitmap inputBitmap = BitmapFactory.decodeFile(capturedImageFile.getAbsolutePath());
                        CropPhotoPage.inputBitmap = inputBitmap;
                        // Camera pictures are halved whatever their size, e.g. 4000 by 3000
                        // becomes 2000 by 1500, before BitmapUtils.adjustForFile receives the
                        // bitmap together with the file.
                        CropPhotoPage.inputBitmap = Bitmap.createScaledBitmap(inputBitmap, inputBitmap.getWidth() / 2, CropPhotoPage.inputBitmap.getHeight() / 2, false);
                        CropPhotoPage.inputBitmap = BitmapUtils.adjustForFile(capturedImageFile, CropPhotoPage.inputBitmap);
                        editorPage.cropLauncher.launch(new Intent(editorPage, CropPhotoPage.class));
                        // The file is removed only after adjustForFile has used it and the crop
                        // screen has been requested; the picture itself now lives in the static
                        // bitmap.
                        capturedImageFile.delete();
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        capturedImageFile.delete();
                        Toast.makeText(editorPage, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A cancelled camera shot shows no message and leaves the temp file where it is.
                break;
            }
            default: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // A null URI skips the decode and falls through to the invalid-photo message
                    // below.
                    Uri selectedImage = activityResult.getData().getData();
                    if (selectedImage != null) {
                        try {
                            // The orientation, in degrees, comes from EditorPage.getOrientation;
                            // only a value above 0 rotates, so 0 keeps the decoded bitmap as it
                            // is.
                            int orientation = editorPage.getOrientation(editorPage.getApplicationContext(), selectedImage);
                            Bitmap pickedBitmap = MediaStore.Images.Media.getBitmap(editorPage.getContentResolver(), selectedImage);
                            if (orientation > 0) {
                                try {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(orientation);
                                    pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, false);
                                } catch (Exception ignored) {
                                    // A failed rotation becomes a null bitmap, which leads to the
                                    // not-supported message rather than the outer catch.
                                    pickedBitmap = null;
                                }
                            }
                            // The 2500 limit applies to each side: 3000 by 2000 becomes 1500 by
                            // 1000, while 2500 by 2500 is passed on unchanged.
                            if (pickedBitmap == null) {
                                Toast.makeText(editorPage, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (pickedBitmap.getWidth() > 2500 || pickedBitmap.getHeight() > 2500) {
                                // Large pictures are halved before cropping
                                CropPhotoPage.inputBitmap = Bitmap.createScaledBitmap(pickedBitmap, pickedBitmap.getWidth() / 2, pickedBitmap.getHeight() / 2, false);
                            } else {
                                CropPhotoPage.inputBitmap = pickedBitmap;
                            }
                            // Every successful path ends at the crop screen, which receives the
                            // picture through CropPhotoPage.inputBitmap.
                            editorPage.cropLauncher.launch(new Intent(editorPage, CropPhotoPage.class));
                            return;
                        } catch (Exception ignored2) {
                        }
                    }
                    // Reached on a null URI or on any exception from reading, decoding or
                    // rotating, since the catch above is empty.
                    Toast.makeText(editorPage, "This photo is not valid select another", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    /**
     * Shows colorText on the selected text sticker and records colorChoice under "color" in that
     * sticker's style map, found in textStyles by sticker id. Needs currentTextSticker set and a
     * map stored at its id.
     */
    public final void updateColor(int colorChoice, int colorText) {
        EditorPage editorPage = this.page;
        HashMap hashMap = (HashMap) editorPage.textStyles.get(editorPage.currentTextSticker.getId());
        editorPage.currentTextSticker.setColorText(colorText);
        hashMap.put("color", colorChoice);
        editorPage.textStyles.set(editorPage.currentTextSticker.getId(), hashMap);
    }
}
