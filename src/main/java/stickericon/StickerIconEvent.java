package stickericon;

import android.view.MotionEvent;

import com.mitero.marathitrationalphetaeditor.sticker.StickerView;

/**
 * What a sticker icon does while it is pressed, moved and let go.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
