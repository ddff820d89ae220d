package app.page.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mitero.marathitrationalphetaeditor.R;

import app.list.BaseViewHolder;

/**
 * Saved-photo cell (item_my_photo): the photo, which opens it, and the selection check box.
 */
public final class PreviewActionHolder extends BaseViewHolder {
    public final ImageView targetView;
    public final CheckBox checkBox;

    public PreviewActionHolder(PickerAdapter pickerAdapter, View view) {
        super(view);
        targetView = view.findViewById(R.id.imgFrame);
        checkBox = view.findViewById(R.id.chkSelect);
    }
}
