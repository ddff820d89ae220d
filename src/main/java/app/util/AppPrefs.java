package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.sticker.StickerView;

import java.io.File;

import stickericon.StickerIconEvent;

/**
 * The app's preferences and bitmap helpers. The Context constructor opens the preferences; the
 * int constructor makes a sticker icon event (14 close, 15 resize, 16 rotate).
 */
public final class AppPrefs implements StickerIconEvent {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    // Folder the bundled data is extracted to (files/data).
    public static File dataDir;
    public final int event;

    public AppPrefs(Context context) {
        this.event = 0;
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public AppPrefs(int event, int unused) {
        this.event = event;
    }

    /**
     * Ads show unless the "ads_enabled" preference was turned off.
     */
    public static boolean isAdsEnabled(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("ads_enabled", true);
    }

    /**
     * Decodes the file, sampled down by powers of two while both sides stay at least w by h.
     */
    public static Bitmap decodeBitmap(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Scales the bitmap to fit inside width by height, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Side of one picker cell: a fifth of the screen width.
     */
    public static float getItemSize(EditorPage page) {
        return page.getResources().getDisplayMetrics().widthPixels / 5f;
    }

    @Override
    public final void onActionDown(StickerView stickerView,
            MotionEvent motionEvent) {
    }

    // 15 resize: scale and turn the current sticker; 16 rotate: turn it.
    @Override
    public final void onActionMove(StickerView stickerView,
            MotionEvent motionEvent) {
        switch (event) {
            case 15: stickerView.zoomAndRotateCurrentSticker(motionEvent); break;
            case 16: stickerView.rotateCurrentSticker(motionEvent); break;
        }
    }

    // 14 close: remove the current sticker.
    @Override
    public final void onActionUp(StickerView stickerView,
            MotionEvent motionEvent) {
        if (event == 14) {
            stickerView.removeCurrentSticker();
        }
    }
}
