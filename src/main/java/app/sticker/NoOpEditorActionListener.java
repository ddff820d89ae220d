package app.sticker;

import android.view.KeyEvent;
import android.widget.TextView;

// Editor action listener that handles nothing: every action is left to the
// text view's default handling.
public final class NoOpEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false marks the action as not consumed, so the text view's default handling
        // runs.
        return false;
    }
}
