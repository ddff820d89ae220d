package app.sticker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import editor.EditorContext;

/**
 * One class carries both the **close** button action and the **edit** button
 * action, selected by `mode`.
 *
 * The close action removes this sticker from its parent layout. The edit
 * action reveals {@code editorPage.addTextStickerLayout}, prefilled with this sticker's
 * text, and opens the keyboard so the user can retype it.
 */
public final class StickerButtonClickListener implements View.OnClickListener {
    // mode=0 -> close, any other mode -> edit.
    public final int mode;

    public final StickerTextView sticker;

    /** The editor page, which holds the text input panel. */
    public final EditorContext editorHost;

    public StickerButtonClickListener(StickerTextView sticker,
                                      EditorContext editorHost, int mode) {
        super();
        this.mode = mode;
        this.sticker = sticker;
        this.editorHost = editorHost;
    }

    private final void closeSticker() {
        editorHost.editorPage.closeTextInput();
        // The parent is read before removal. stickerRoot is the sticker itself, so getParent
        // returns null afterwards.
        sticker.parentLayout = (FrameLayout)sticker.getParent();
        sticker.parentLayout.performClick();
        // This removes the whole sticker, including its handles.
        sticker.parentLayout.removeView(this.sticker.stickerRoot);
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: closeSticker(); break;
            default: editText(); break;
        }
    }

    private final void editText() {
        EditorPage editorPage = this.editorHost.editorPage;
        editorPage.textTitle.setText("Update Text");
        editorPage.textInput.setText(sticker.textView.getText().toString());
        // The cursor goes to the end of the prefilled text.
        editorPage.textInput.setSelection(sticker.textView.getText().toString().length());
        editorPage.textInput.requestFocus();
        // Clears any error left from an earlier input.
        editorPage.textInput.setError(null);
        editorPage.addTextStickerLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm =
            (InputMethodManager) editorPage.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so if it is already showing the call hides it.
        imm.toggleSoftInputFromWindow(editorPage.textInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }
}
