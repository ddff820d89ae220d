package app.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import editor.EditorContext;

import java.util.HashMap;

/**
 * Touch listener on the sticker's text. A press selects the sticker, syncs the
 * editor's font and color controls with it and shows its handles; a move drags
 * the sticker within its parent layout.
 */
public final class StickerDragListener implements View.OnTouchListener {
    /**
     * The sticker being dragged; its root view is the one that moves.
     */
    public StickerTextView sticker;

    /** The editor page whose panels a press closes. */
    public final EditorContext editorHost;

    /**
     * Gets every handled event, and its result becomes this listener's return value.
     */
    public final GestureDetector gestureDetector;

    public StickerDragListener(StickerTextView sticker,
                               EditorContext editorHost) {
        super();
        this.sticker = sticker;
        this.editorHost = editorHost;
        // The sticker's context is the editor page that created it.
        this.gestureDetector = new GestureDetector(sticker.context,
                new NoOpGestureListener());
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        View view = this.sticker.stickerRoot;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The root keeps the FrameLayout.LayoutParams set in the StickerTextView constructor. They
        // are edited in place and written back on each move.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;

        // While the text itself has focus, touches are not handled here.
        if (this.sticker.textView.isFocused()) {
            return false;
        }

        // Raw getAction() values are compared, so pointer events, which carry index bits, reach
        // only the default branch.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.performClick();
                // Selecting a sticker closes whichever tool panel is open.
                EditorPage editorPage =
                        this.editorHost.editorPage;
                if (!(editorPage.fontList.getVisibility() == View.VISIBLE
                        || editorPage.textColorBar.getVisibility() == View.VISIBLE)) {
                    // No panel is open, nothing to close.
                } else {
                    editorPage.addTextLayout.setVisibility(View.GONE);
                }
                editorPage.currentTextSticker = this.sticker;
                editorPage.closeTextInput();
                // textStyles must hold a map for this sticker's id with Integer "font" and
                // "color" entries. A missing map or entry throws NullPointerException.
                int fontId = ((Integer) ((HashMap<?, ?>) editorPage.textStyles
                        .get(editorPage.currentTextSticker.getId())).get("font"))
                        .intValue();

                editorPage.fontAdapter.setFont(fontId);
                int color = ((Integer) ((HashMap<?, ?>) editorPage
                        .textStyles.get(editorPage.currentTextSticker.getId()))
                        .get("color")).intValue();
                editorPage.textColorBar.setColorBarPosition(color);
                editorPage.addTextLayout.setVisibility(View.VISIBLE);

                editorPage.addTextIcon
                        .setImageResource(R.drawable.img_build_m3_1);
                this.sticker.closeButton.setVisibility(View.VISIBLE);
                this.sticker.rotateButton.setVisibility(View.VISIBLE);
                this.sticker.zoomButton.setVisibility(View.VISIBLE);
                this.sticker.outlineRing.setVisibility(View.VISIBLE);
                this.sticker.editButton.setVisibility(View.VISIBLE);

                // The finger's offset from the sticker's top-left margin, so a drag keeps the grab
                // point. For example, raw x 400 with leftMargin 150 gives 250.
                this.sticker.touchOffsetX =
                    (int)(motionEvent.getRawX()
                          - params.leftMargin);

                this.sticker.touchOffsetY =
                    (int)(motionEvent.getRawY()
                          - params.topMargin);
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) motionEvent.getRawX();

                int y = (int) motionEvent.getRawY();

                // Re-read on every move, and it must be a FrameLayout or the cast throws.
                this.sticker.parentLayout =
                    (FrameLayout) this.sticker.getParent();

                // Keep at least a third of the sticker inside the parent.
                if (x - this.sticker.touchOffsetX
                        > -(view.getWidth() * 2 / 3) &&
                        x - this.sticker.touchOffsetX
                        < this.sticker.parentLayout.getWidth() - view.getWidth() / 3) {
                    params.leftMargin = x - this.sticker.touchOffsetX;
                }

                if (y - this.sticker.touchOffsetY
                        > -(view.getHeight() * 2 / 3) &&
                        y - this.sticker.touchOffsetY
                        < this.sticker.parentLayout.getHeight() -
                        view.getHeight() / 3) {
                    params.topMargin = y - this.sticker.touchOffsetY;
                }

                // Fixed at -1000 on every move; only the left and top margins place the sticker.
                params.rightMargin = -1000;
                params.bottomMargin = -1000;
                view.setLayoutParams(params);
                // FALLTHROUGH
            default:
                view.invalidate();
                return gestureDetector.onTouchEvent(motionEvent);
        }

        // Reached only after ACTION_DOWN; every other action returns from the default branch.
        view.invalidate();
        return gestureDetector.onTouchEvent(motionEvent);
    }
}
