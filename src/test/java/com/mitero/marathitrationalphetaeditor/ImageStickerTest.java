/*
 * Checks the editor's image stickers: adding from the sticker list, then dragging, resizing,
 * rotating and closing them by touch, and how selection follows taps. Tests write two sticker PNGs
 * into the app's data before opening the editor and add them through the list. They then drive the
 * StickerView with Host's swipes and read its sticker list, current selection, corner points and
 * drawn pixels. Corners come as x, y pairs: the tests tap the first pair to close, drag the second
 * to rotate and drag the fourth to resize.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.BasePage;
import com.mitero.marathitrationalphetaeditor.page.EditorPage;
import com.mitero.marathitrationalphetaeditor.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import app.sticker.BitmapSticker;
import app.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ImageStickerTest {
    /** The editor, with two sticker images of our own in the data: 1.png red 300x150, 2.png green 200x210. */
    static EditorPage start() throws Exception {
        // The PNGs are written after the main page is up and before the editor opens, and the list
        // is then expected to hold exactly these two.
        BasePage base = base(NOTIFY);
        png(new File(AppPrefs.dataDir, "sticker/1.png"), 300, 150, Color.RED);
        png(new File(AppPrefs.dataDir, "sticker/2.png"), 200, 210, Color.GREEN);
        return editor(base, tallFace());
    }

    /**
     * Opens the sticker list only when it is hidden, taps the item and returns whatever the view
     * has selected afterwards.
     */
    static BitmapSticker add(EditorPage page, int item) throws Exception {
        if (page.stickerRecyclerView.getVisibility() != View.VISIBLE) {
            tap(page.iconSticker);
        }
        tap(page.stickerRecyclerView.getChildAt(item));
        return page.stickerView.current;
    }

    /** The StickerView's pixel at x, y as drawn now. */
    static int pixel(StickerView view, float x, float y) {
        // Draws the whole view into a new transparent bitmap, so 0 at a point means nothing was
        // drawn there.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    @Test
    public void listItemAddsASelectedStickerInTheMiddle() throws Exception {
        EditorPage page = start();
        StickerView view = page.stickerView;
        tap(page.iconSticker);
        assertEquals(View.VISIBLE, page.stickerRecyclerView.getVisibility());
        assertEquals(2, page.stickerRecyclerView.getAdapter().getItemCount());
        BitmapSticker s = add(page, 0);
        // The new sticker is the only one and is selected, with its border and icons shown.
        assertEquals(Arrays.asList(s), view.stickers);
        assertTrue(view.showBorder && view.showIcons);
        float[] c = s.corners(), mid = s.center();
        assertEquals(view.getWidth() / 2f, mid[0], 0.5f);
        assertEquals(view.getHeight() / 2f, mid[1], 0.5f);
        // The sticker's top edge spans half the view's width.
        assertEquals(view.getWidth() / 2f, c[2] - c[0], 0.5f);
        assertEquals(Color.RED, pixel(view, mid[0], mid[1]));
        // A point 15 px diagonally outside the first corner is still drawn, because the close icon
        // reaches past the sticker.
        assertNotEquals(0, pixel(view, c[0] - 15, c[1] - 15)); // the close icon
        assertNotEquals(0, pixel(view, c[6] + 15, c[7] + 15)); // the resize icon
    }

    @Test
    public void dragResizeRotateAndCloseWorkOnTheSticker() throws Exception {
        EditorPage page = start();
        StickerView view = page.stickerView;
        BitmapSticker s = add(page, 0);
        float[] m = s.center(), c = s.corners();
        float width = c[2] - c[0];
        // Three points starting on the centre drag the sticker by exactly 100, 50.
        swipe(view, m[0], m[1], m[0] + 50, m[1] + 25, m[0] + 100, m[1] + 50);
        float[] moved = s.center();
        assertEquals(m[0] + 100, moved[0], 0.5f);
        assertEquals(m[1] + 50, moved[1], 0.5f);
        m = moved;
        c = s.corners();
        // Drags the fourth corner to 1.5 times its offset from the centre. The width grows 1.5
        // times while the centre's x stays put.
        swipe(view, c[6], c[7], m[0] + (c[6] - m[0]) * 1.5f, m[1] + (c[7] - m[1]) * 1.5f);
        c = s.corners();
        assertEquals(width * 1.5f, c[2] - c[0], 1);
        assertEquals(m[0], s.center()[0], 0.5f);
        // Moves the second corner to its offset turned 90 degrees about the centre, (dx, dy) to
        // (-dy, dx). The top edge then points at 90 degrees and keeps its length.
        swipe(view, c[2], c[3], m[0] - (c[3] - m[1]), m[1] + (c[2] - m[0]));
        c = s.corners();
        assertEquals(90, Math.toDegrees(Math.atan2(c[3] - c[1], c[2] - c[0])), 0.5);
        assertEquals(width * 1.5f, Math.hypot(c[2] - c[0], c[3] - c[1]), 1);
        // A tap on the first corner of the selected sticker closes it.
        swipe(view, c[0], c[1]);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.current);
    }

    @Test
    public void iconsHitOnlyOnTheSelectedStickerAndCloseDeletesItAlone() throws Exception {
        EditorPage page = start();
        StickerView view = page.stickerView;
        BitmapSticker a = add(page, 0);
        BitmapSticker b = add(page, 1);
        float[] m = b.center();
        // Both stickers start in the middle, so b is dragged 420 px down to separate them.
        swipe(view, m[0], m[1], m[0], m[1] + 420);
        float[] c = b.corners();
        // This tap misses both stickers: it clears the selection and deletes nothing.
        swipe(view, c[0] - 35, c[1]); // outside the close icon and the sticker
        assertEquals(2, view.stickers.size());
        assertNull(view.current);
        // Corner icons hit only on a selected sticker, so here the tap selects b instead of
        // closing it.
        swipe(view, c[0], c[1]); // no sticker selected: the corner selects b
        assertEquals(2, view.stickers.size());
        assertSame(b, view.current);
        m = a.center();
        swipe(view, m[0], m[1]);
        assertSame(a, view.current);
        c = a.corners();
        // The offset (-20, -10) is about 22 px from a's corner, inside the close icon, and only a
        // is removed.
        swipe(view, c[0] - 20, c[1] - 10); // inside the close icon's radius
        assertEquals(Arrays.asList(b), view.stickers);
        assertNull(view.current);
    }

    @Test
    public void canvasOrToolbarTapDropsTheSelection() throws Exception {
        EditorPage page = start();
        StickerView view = page.stickerView;
        BitmapSticker s = add(page, 0);
        float[] c = s.corners(), m = s.center();
        // x = 20 lies left of the sticker, which is half the view wide and centred, so this tap
        // lands on empty canvas.
        swipe(view, 20, m[1]);
        assertNull(view.current);
        // Once deselected, no close icon is drawn, but the sticker still is.
        assertEquals(0, pixel(view, c[0] - 15, c[1] - 15));
        assertEquals(Color.RED, pixel(view, m[0], m[1]));
        swipe(view, m[0], m[1]);
        assertSame(s, view.current);
        // Tapping undo drops the selection but keeps the sticker.
        tap(page.undoButton);
        assertNull(view.current);
        assertEquals(1, view.stickers.size());
    }
}
