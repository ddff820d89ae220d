/*
 * Tests text stickers on the editor's buildLayout. It covers adding a sticker through the text
 * dialog, keeping font and colour per sticker in textStyles keyed by view id, and the move, zoom,
 * turn, edit and close handles. It also checks the display mode that a tap elsewhere switches to.
 * Touches go through swipe at buildLayout coordinates, and a zero drag only selects a sticker.
 */
package com.mitero.marathitrationalphetaeditor;

import static android.view.View.*;
import static com.mitero.marathitrationalphetaeditor.Host.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.sticker.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    /**
     * The add icon toggles the text panel; once the panel is closed, the next tap opens the Add
     * Text dialog, and Done adds the sticker, which is returned as currentTextSticker.
     */
    static StickerTextView addText(EditorPage page, String text) throws Exception {
        if (page.addTextLayout.getVisibility() == View.VISIBLE) {
            tap(page.addTextIcon); // closes the text panel
        }
        tap(page.addTextIcon);
        page.textInput.setText(text);
        tap(page.textDoneImage);
        return page.currentTextSticker;
    }

    /** Touches the sticker's middle and moves it by dx, dy. */
    static void drag(EditorPage page, View s, float dx, float dy) throws Exception {
        float x = s.getLeft() + s.getWidth() / 2f, y = s.getTop() + s.getHeight() / 2f;
        swipe(page.buildLayout, x, y, x + dx / 2, y + dy / 2, x + dx, y + dy);
    }

    static Map style(EditorPage page, View s) {
        // Holds the sticker's font index and colour-bar progress under the keys font and color.
        return (Map) page.textStyles.get(s.getId());
    }

    @Test
    public void dialogAddsATextStickerButNotAnEmptyOne() throws Exception {
        EditorPage page = editor(tallFace());
        tap(page.addTextIcon);
        assertEquals(VISIBLE, page.addTextStickerLayout.getVisibility());
        assertEquals("Add Text", page.textTitle.getText().toString());
        tap(page.textBackImage);
        assertEquals(GONE, page.addTextStickerLayout.getVisibility());
        tap(page.addTextIcon);
        tap(page.textDoneImage);
        // Empty text sets an error on the field, keeps the dialog open and adds no style entry.
        assertEquals("Please enter text", page.textInput.getError().toString());
        assertEquals(VISIBLE, page.addTextStickerLayout.getVisibility());
        assertEquals(0, page.textStyles.size());
        page.textInput.setText("Jai");
        tap(page.textDoneImage);
        StickerTextView s = page.currentTextSticker;
        assertSame(page.buildLayout, s.getParent());
        assertEquals("Jai", s.textView.getText().toString());
        assertEquals((page.buildLayout.getWidth() - s.getWidth()) / 2, s.getLeft());
        assertEquals(Color.BLACK, s.textView.getCurrentTextColor());
        assertEquals(0, style(page, s).get("font"));
        assertEquals("0", page.fontList.getTag());
        assertEquals(VISIBLE, page.addTextLayout.getVisibility());
        assertEquals(GONE, page.addTextStickerLayout.getVisibility());
    }

    @Test
    public void fontAndColourGoToTheSelectedStickerOnly() throws Exception {
        EditorPage page = editor(tallFace());
        StickerTextView a = addText(page, "Jai");
        StickerTextView b = addText(page, "Maharashtra");
        // Moving b 450 px down lets the touch on a's middle reach a.
        drag(page, b, 0, 450);
        drag(page, a, 0, 0);
        assertSame(a, page.currentTextSticker);
        tap(page.fontList.getChildAt(1));
        // A touch at 10% of the bar's width sets a new progress, and that progress and the bar's
        // colour go to a only.
        swipe(page.textColorBar, page.textColorBar.getWidth() * 0.1f, page.textColorBar.getHeight() / 2f);
        int position = page.textColorBar.getProgress();
        assertEquals(1, style(page, a).get("font"));
        assertEquals(position, style(page, a).get("color"));
        assertEquals(page.textColorBar.getColor(), a.textView.getCurrentTextColor());
        assertNotEquals(Color.BLACK, a.textView.getCurrentTextColor());
        assertEquals(0, style(page, b).get("font"));
        assertEquals(100, style(page, b).get("color"));
        assertEquals(Color.BLACK, b.textView.getCurrentTextColor());
        drag(page, b, 0, 0);
        assertEquals("0", page.fontList.getTag());
        assertEquals(100, page.textColorBar.getProgress());
        drag(page, a, 0, 0);
        assertEquals("1", page.fontList.getTag());
        assertEquals(position, page.textColorBar.getProgress());
    }

    @Test
    public void handlesMoveResizeTurnEditAndCloseOneSticker() throws Exception {
        EditorPage page = editor(tallFace());
        StickerTextView a = addText(page, "Jai");
        StickerTextView b = addText(page, "Maharashtra");
        drag(page, b, 0, 450);
        drag(page, a, 100, 300);
        assertEquals(VISIBLE, a.zoomButton.getVisibility());
        assertEquals(INVISIBLE, b.zoomButton.getVisibility());
        // Given the move of 100, 300, a began at left 287 and top 0, since 287 + 100 = 387 and 0 +
        // 300 = 300.
        assertEquals(387, a.getLeft());
        assertEquals(300, a.getTop());
        // The zoom handle is touched 36 px in from the bottom-right corner and pulled by 60, 60;
        // the box becomes 610x420 and the text grows.
        float size = a.textView.getTextSize(), x = a.getRight() - 36, y = a.getBottom() - 36;
        swipe(page.buildLayout, x, y, x + 30, y + 30, x + 60, y + 60);
        assertEquals(610, a.getWidth());
        assertEquals(420, a.getHeight());
        assertTrue(a.textView.getTextSize() > size);
        // This is the centre of the 610x420 box, since 305 and 210 are half its size; the next
        // touch is the handle 36 px in from the top-right corner.
        float cx = a.getLeft() + 305, cy = a.getTop() + 210;
        x = a.getRight() - 36;
        y = a.getTop() + 36;
        // The end point is the start turned 90° about the centre: an offset of (dx, dy) becomes
        // (−dy, dx).
        swipe(page.buildLayout, x, y, cx + (cy - y), cy + (x - cx));
        assertEquals(90, a.getRotation(), 1);
        // Turned 90°, the zoom handle sits lower left; a drag of 40 px to the right shortens the sticker by 80.
        x = cx - 174;
        y = cy + 269;
        swipe(page.buildLayout, x, y, x + 20, y, x + 40, y);
        assertEquals(610, a.getWidth());
        assertEquals(340, a.getHeight());
        drag(page, b, 0, 0);
        // Edit reopens the dialog as Update Text with b's text, and Done changes b in place, so
        // textStyles still has two entries.
        tap(b.editButton);
        assertEquals("Update Text", page.textTitle.getText().toString());
        assertEquals("Maharashtra", page.textInput.getText().toString());
        page.textInput.setText("Jay");
        tap(page.textDoneImage);
        assertEquals("Jay", b.textView.getText().toString());
        assertEquals("Jai", a.textView.getText().toString());
        assertEquals(2, page.textStyles.size());
        tap(b.closeButton);
        assertNull(b.getParent());
        assertSame(page.buildLayout, a.getParent());
    }

    @Test
    public void canvasOrToolTapPutsStickersInDisplayMode() throws Exception {
        EditorPage page = editor(tallFace());
        StickerTextView s = addText(page, "Jai");
        assertEquals(VISIBLE, s.closeButton.getVisibility());
        // A touch on the background at x = 30, at half its height, puts the stickers in display
        // mode.
        swipe(page.backgroundImage, 30, page.backgroundImage.getHeight() / 2f);
        assertEquals(INVISIBLE, s.closeButton.getVisibility());
        assertEquals(INVISIBLE, s.outlineRing.getVisibility());
        assertFalse(s.textView.isFocusable());
        assertEquals(GONE, page.addTextLayout.getVisibility());
        s.textView.setText("");
        // Tapping a tool also ends editing, and a sticker emptied of text gets the placeholder.
        tap(page.iconSticker);
        assertEquals("Double Tap To Enter Text", s.textView.getText().toString());
    }
}
