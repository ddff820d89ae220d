/*
 * Clears the editor on a finger-down on the background image: the sticker selection is dropped,
 * text input is closed, and an open turban or goggles settings panel is closed through the back
 * handling.
 */
package app.page.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

public final class EditorTouchListener implements View.OnTouchListener {
    public final EditorPage page;

    public EditorTouchListener(EditorPage editorPage) {
        this.page = editorPage;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditorPage editorPage = this.page;
        // A touch on the root layout clears the selection and closes open panels
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view == editorPage.backgroundImage) {
            editorPage.stickerView.clearSelection();
            editorPage.closeTextInput();
            if (editorPage.turbanSettingsLayout.getVisibility() == View.VISIBLE || editorPage.gogglesSettingsLayout.getVisibility() == View.VISIBLE) {
                editorPage.callbackController.handleBackPressed();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
