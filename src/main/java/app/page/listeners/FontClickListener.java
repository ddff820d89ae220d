package app.page.listeners;

import android.graphics.Typeface;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import java.util.HashMap;

/**
 * Applies a font to the selected text. textStyle is that text's settings map and must hold an
 * Integer under "font", otherwise unboxing throws.
 */
public final class FontClickListener implements View.OnClickListener {
    public final HashMap textStyle;
    public final PickerAdapter adapter;
    public final int fontIndex;

    public FontClickListener(PickerAdapter adapter, HashMap textStyle, int fontIndex) {
        this.adapter = adapter;
        this.textStyle = textStyle;
        this.fontIndex = fontIndex;
    }

    @Override
    public final void onClick(View view) {
        if ((((Integer) textStyle.get("font")).intValue()) != fontIndex) {
            EditorPage page = (EditorPage) adapter.page;
            page.currentTextSticker.setTypeface(Typeface.createFromFile((String) (page).fontPaths.get(fontIndex)));
            textStyle.put("font", fontIndex);
            // The text view's id is used as its index in textStyles.
            page.textStyles.set(page.currentTextSticker.getId(), textStyle);
            page.fontList.setTag("" + fontIndex);
            adapter.refresh();
        }
    }

}
