/*
 * Holds a font row's select layout and sample text view. PickerAdapter sets the text to the font
 * file's typeface and marks the layout when that font is chosen.
 */
package app.page.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitero.marathitrationalphetaeditor.R;

import app.list.BaseViewHolder;

public final class FontViewHolder extends BaseViewHolder {

    public final LinearLayout selectLayout;
    public final TextView fontText;

    public FontViewHolder(View view) {
        super(view);
        selectLayout = view.findViewById(R.id.llSelect);
        fontText = view.findViewById(R.id.txtFont);
    }

}
