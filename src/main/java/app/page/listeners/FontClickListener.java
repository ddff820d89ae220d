package app.page.listeners;

import android.graphics.Typeface;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import java.util.HashMap;

/**
 * Applies a font to the selected text. options is that text's settings map and must hold an
 * Integer under "font", otherwise unboxing throws.
 */
public final class FontClickListener implements View.OnClickListener {
    public final HashMap options;
    public final PickerAdapter adapter;
    public final int font;

    public FontClickListener(PickerAdapter adapter, HashMap params, int font) {
        this.adapter = adapter;
        this.options = params;
        this.font = font;
    }

    @Override
    public final void onClick(View view) {
        if ((((Integer) options.get("font")).intValue()) != font) {
            EditorPage page = (EditorPage) adapter.page;
            page.currentTextSticker.setTypeface(Typeface.createFromFile((String) (page).fontPaths.get(font)));
            options.put("font", font);
            // The text view's id is used as its index in textStyles.
            page.textStyles.set(page.currentTextSticker.getId(), options);
            page.fontList.setTag("" + font);
            adapter.refresh();
        }
    }

}
