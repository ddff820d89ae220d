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
        // The blocking view consumes every touch, so nothing under it reacts.
        if (view == editorPage.blockingView) {
            return true;
        }
        // A touch on the root layout clears the selection and closes open panels
        if (motionEvent.getAction() == 0 && view == editorPage.rootLayout) {
            editorPage.overlayController.resetSelection();
            editorPage.resetEditing();
            if (editorPage.optionsPanel.getVisibility() == 0 || editorPage.stylePanel.getVisibility() == 0) {
                editorPage.q.d();
            }
        }
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
