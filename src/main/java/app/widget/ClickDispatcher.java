/*
 * Routes clicks from several screens through one listener: the kind fixed at construction decides
 * how target is cast and which branch of onClick runs. Within a branch, the clicked view is
 * compared by identity with button fields on the target page to pick an action, such as showing an
 * overflow menu, opening the gallery or camera, confirming a crop, toggling a picker checkbox, or
 * sharing or deleting a preview image. On Android 13 and later, the three home-page actions first
 * request the notification permission, passing a PageKeyHolder with key 0, 1 or 2 for the select,
 * capture and creations buttons. State is read from and written to the pages themselves, including
 * static fields on BasePage and CropPhotoPage and the selection list on MyImagePage.
 */
package app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import app.page.listeners.DialogActionListener;
import app.page.listeners.OverflowMenuListener;
import app.page.listeners.PageKeyHolder;
import app.page.listeners.PickerAdapter;
import app.page.listeners.PreviewActionHolder;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.CropPhotoPage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;
import com.mitero.marathitrationalphetaeditor.page.PreviewPage;

import permission.PermissionHelper;
import app.util.AppPrefs;

import java.io.File;

// Shared click handler; the kind selects which target is handled.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * The target type must match the kind: 0 Dialog, 1 BasePage, 2 CropPhotoPage, 3
     * PreviewActionHolder, 4 PickerAdapter, any other value PreviewPage. A mismatch throws
     * ClassCastException on click.
     */
    public final int kind;
    /**
     * Held as Object so one class serves every kind; it is cast only when a click arrives.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every case ends in break, so exactly one branch runs per click.
        switch (kind) {
            case 0: {
                ((Dialog) target).dismiss();
            }
            break;
            case 1: {
                BasePage activity = (BasePage) target;
                // Views are compared by reference, so only these exact button instances match; a
                // click from any other view passes every test and does nothing.
                if (v == activity.optionButton) {
                    PopupMenu popupOptionMenu = new PopupMenu(activity, activity.optionButton);
                    popupOptionMenu.getMenu().add("Share App");
                    popupOptionMenu.getMenu().add("Rate App");
                    popupOptionMenu.getMenu().add("Privacy Policy");
                    popupOptionMenu.setOnMenuItemClickListener(new OverflowMenuListener(activity));
                    popupOptionMenu.show();
                } else if (v == activity.selectButton) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and later the gallery is not opened here; the permission
                        // request is made instead, and key 0 marks it as coming from the select
                        // button.
                        PermissionHelper.request(activity,
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                                new PageKeyHolder(activity, 0));
                    } else {
                        // Being static, this flag is shared by every BasePage instance and is only
                        // set to true here, never reset.
                        BasePage.skipAppOpenAdAfterPicker = true;
                        Intent pickPhotoFromGallery = new Intent(Intent.ACTION_PICK);
                        pickPhotoFromGallery.setType("image/*");
                        // The picked image comes back through the callback registered with
                        // galleryLauncher, not to this method.
                        activity.galleryLauncher.launch(pickPhotoFromGallery);
                    }
                } else if (v == activity.captureButton) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        PermissionHelper.request(activity,
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                                new PageKeyHolder(activity, 1));
                    } else {
                        // Below API 33 no permission request is made and the camera opens at once.
                        activity.launchCamera();
                    }
                } else if (v == activity.myCreationButton) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        PermissionHelper.request(activity,
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                                new PageKeyHolder(activity, 2));
                    } else {
                        activity.startActivity(new Intent(activity, MyImagePage.class));
                    }
                }
            }
            break;
            case 2: {
                CropPhotoPage activity = (CropPhotoPage) target;
                if (v == activity.backButton) {
                    activity.callbackController.handleBackPressed();
                } else if (v == activity.rotateButton) {
                    // Each tap turns the crop image by a further 90 degrees.
                    activity.cropView.rotateImage(90);
                } else if (v == activity.doneButton) {
                    // The cropped image is scaled to screenWidth in both bounds and kept in a
                    // static field.
                    CropPhotoPage.croppedBitmap = AppPrefs.scaleBitmap(activity.cropView.getCroppedImage(), activity.screenWidth, activity.screenWidth);
                    // The caller learns only of success from the result; the image itself is
                    // passed through the static croppedBitmap, so the next crop overwrites it.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
            break;
            // Forwards the click by calling performClick on the holder's targetView, so that
            // view's own click listener runs.
            case 3: {
                ((PreviewActionHolder) target).targetView.performClick();
            }
            break;
            case 4: {
                PickerAdapter adapter = (PickerAdapter) target;
                CheckBox selectionCheckBox = (CheckBox) v;
                // The checkbox id is used as the index into selectionFlags. A null element or an
                // out-of-range index throws.
                int index = selectionCheckBox.getId();
                // The adapter's page is cast to MyImagePage, so this kind works only for adapters
                // owned by that page.
                MyImagePage page = (MyImagePage) adapter.page;
                // Flips the flag for this checkbox; for example a false entry at index 2 becomes
                // true and a true one becomes false.
                if ((Boolean) page.selectionFlags.get(index)) {
                    page.selectionFlags.set(index, false);
                } else {
                    page.selectionFlags.set(index, true);
                }

                // Recomputes allSelected from scratch: the loop stops at the first false flag and
                // shows the unselected icon, and ends with the selected icon only if every flag is
                // true. For flags [true, false, true] it stops at index 1. With an empty list the
                // loop does not run and allSelected and the icon keep their previous state.
                for (int i = 0; i < page.selectionFlags.size(); i++) {
                    if (!(Boolean) page.selectionFlags.get(i)) {
                        page.allSelected = false;
                        page.selectAllButton.setImageResource(R.drawable.ic_unselection);
                        break;
                    } else {
                        page.allSelected = true;
                        page.selectAllButton.setImageResource(R.drawable.ic_selection);
                    }
                }
            }
            break;
            default: {
                PreviewPage activity = (PreviewPage) target;
                if (v == activity.backButton) {
                    activity.callbackController.handleBackPressed();
                } else if (v == activity.shareButton) {
                    // The message names the app through the app_name resource and builds the store
                    // address from the package name.
                    String shareBody = "I added Marathi pheta on my photo using this amazing app " + activity.getString(R.string.app_name) + ". Click the link to download now" + "\n" + "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("image/*");
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared in the manifest; getUriForFile throws
                    // IllegalArgumentException if imagePath lies outside that provider's
                    // configured paths.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.imagePath));
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else if (v == activity.removeButton) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DimAlertDialog);
                    builder.setMessage("Are you sure you want to delete this photo?");
                    // A null listener means No only closes the dialog.
                    builder.setNegativeButton("No", null);
                    // What happens on confirmation is left to DialogActionListener, created with
                    // kind 3 and this page.
                    builder.setPositiveButton("Yes", new DialogActionListener(3, activity));
                    builder.create().show();
                }
            }
            break;
        }
    }
}
