package app.core;

import app.sticker.BitmapSticker;

import com.mitero.marathitrationalphetaeditor.sticker.StickerView;

/**
 * Posted to a StickerView that is not laid out yet: adds the sticker once it is.
 */
public final class PostedStickerTask implements Runnable {
   public final StickerView stickerView;
   public final BitmapSticker sticker;

   // The three ints are unused; addSticker always centres the sticker.
   public PostedStickerTask(StickerView stickerView, BitmapSticker sticker, int position, int flags, int unused) {
      this.stickerView = stickerView;
      this.sticker = sticker;
   }

   @Override
   public final void run() {
      this.stickerView.addSticker(this.sticker);
   }
}
