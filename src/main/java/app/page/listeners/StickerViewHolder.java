/*
 * Holds one sticker row's select layout, border frame and image view. The constructor makes the
 * select layout a square of AppPrefs.getItemSize per side with 15-pixel margins and pads the image
 * by 15 pixels on each side. The adapter's page must be an EditorPage, or the casts throw.
 * PickerAdapter sets the image and attaches the sticker tap listener to the select layout.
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

public final class StickerViewHolder extends BaseViewHolder {

    public final RelativeLayout selectLayout;
    public final FrameLayout borderLayout;
    public final ImageView stickerImage;

    public StickerViewHolder(PickerAdapter pickerAdapter, View view) {
        super(view);
        this.selectLayout = view.findViewById(R.id.rlSelect);
        this.borderLayout = view.findViewById(R.id.flBorder);
        this.stickerImage = view.findViewById(R.id.imgSticker);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) AppPrefs.getItemSize((EditorPage) pickerAdapter.page), (int) AppPrefs.getItemSize((EditorPage) pickerAdapter.page));
        layoutParams.setMargins(15, 15, 15, 15);
        this.selectLayout.setLayoutParams(layoutParams);
        this.stickerImage.setPadding(15, 15, 15, 15);
    }

}
