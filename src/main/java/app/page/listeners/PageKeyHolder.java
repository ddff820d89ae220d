package app.page.listeners;

import android.content.Intent;

import actions.PageAction;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.MyImagePage;

/**
 * Stores a page and an index; the PageAction calls run the action the index names.
 */
public final class PageKeyHolder implements PageAction {
    public final int index;
    public final BasePage page;

    public PageKeyHolder(BasePage page, int index) {
        this.index = index;
        this.page = page;
    }

    /**
     * 0 picks a photo from the gallery, 1 takes one with the camera, 2 opens My creations.
     */
    @Override
    public final void onGranted() {
        if (index == 0) {
            BasePage.skipAppOpenAdAfterPicker = true;
            Intent pickPhotoFromGallery = new Intent(Intent.ACTION_PICK);
            pickPhotoFromGallery.setType("image/*");
            page.galleryLauncher.launch(pickPhotoFromGallery);
        } else if (index == 1) {
            page.launchCamera();
        } else {
            page.startActivity(new Intent(page, MyImagePage.class));
        }
    }

    @Override
    public final void onDenied() {
        page.onNotificationPermissionDenied();
    }


}
