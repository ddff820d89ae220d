package editor;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

/**
 * Hands the editor page to a text sticker's listeners.
 */
public final class EditorContext {
    public final EditorPage editorPage;

    // The int is the caller's tag (24); nothing reads it.
    public EditorContext(int tag, EditorPage editorPage) {
        this.editorPage = editorPage;
    }
}
