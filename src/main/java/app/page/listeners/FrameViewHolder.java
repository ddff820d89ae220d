/*
 * Holds one goggles row's select layout and image view. The constructor sizes the layout to a
 * square of AppPrefs.getItemSize per side, with 15-pixel margins and 10-pixel padding on the
 * image. The adapter's page must be an EditorPage, or the casts throw.
 */
package app.page.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import app.list.BaseViewHolder;

import app.util.AppPrefs;

public final class FrameViewHolder extends BaseViewHolder {
    public final RelativeLayout selectLayout;
    public final ImageView frameImage;

    public FrameViewHolder(PickerAdapter pickerAdapter, View view) {
        super(view);
        selectLayout = view.findViewById(R.id.rlSelect);
        frameImage = view.findViewById(R.id.imgFrame);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) AppPrefs.getItemSize((EditorPage) pickerAdapter.page), (int) AppPrefs.getItemSize((EditorPage) pickerAdapter.page));
        layoutParams.setMargins(15, 15, 15, 15);
        selectLayout.setLayoutParams(layoutParams);
        frameImage.setPadding(10, 10, 10, 10);
    }

}
