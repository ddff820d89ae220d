/*
 * Checks where the editor places the turban and goggles overlays relative to eyes measured on the
 * editor's source bitmap. It also checks that each overlay's five settings bars move, size and
 * turn it. Both tests open the editor, pick an item and compare the overlay's FrameLayout margins
 * and size with the eyes. They then tap the overlay to open its settings and hand off to barsMove
 * with the expected shift per bar. Tolerances are fractions of the eye span, so they scale with
 * the photo.
 */
package com.mitero.marathitrationalphetaeditor;

import static com.mitero.marathitrationalphetaeditor.Host.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Placement from known eyes (level, 160 px apart on the photo), then the frame's settings and bars. */
@RunWith(RobolectricTestRunner.class)
public class EditorOverlayTest {
    /**
     * The cast holds only while the overlay sits in a FrameLayout.
     */
    static FrameLayout.LayoutParams frame(View v) {
        return (FrameLayout.LayoutParams) v.getLayoutParams();
    }

    @Test
    public void turbanSitsCentredAboveTheEyesAndItsBarsMoveIt() throws Exception {
        EditorPage page = editor(face());
        // The assertions compare layout margins directly with these eye coordinates, taken from
        // the bitmap the editor holds.
        float[] e = eyes(EditorPage.sourceBitmap);
        float span = e[2] - e[0];
        page.iconTurban.performClick();
        pick(page.turbanRecyclerView, 1);
        FrameLayout.LayoutParams t = frame(page.turbanLayout);
        assertEquals(VISIBLE, page.turbanLayout.getVisibility());
        // With a 160 px span, the turban's centre may sit at most 16 px off the midpoint of the
        // eyes. It must also be more than 160 px above them and over 640 px wide.
        assertEquals((e[0] + e[2]) / 2, t.leftMargin + t.width / 2f, span * 0.1f);
        assertTrue(t.topMargin + t.height / 2f < e[1] - span);
        assertTrue(t.width > 4 * span);
        page.turbanLayout.performClick();
        // VISIBLE is 0, so the OR is VISIBLE only if the selection outline and the settings are
        // both visible.
        assertEquals(VISIBLE, page.selectTurbanImageView.getVisibility() | page.turbanSettingsLayout.getVisibility());
        assertEquals(GONE, page.mainMenuLayout.getVisibility());
        // Ten steps of a move bar: 0.225 eye spans along the eye line, 0.289 across it.
        barsMove(page, page.turbanLayout, span, 0.225f, 0.289f,
                new SeekBar[]{page.turbanMoveHBar, page.turbanMoveVBar, page.turbanWidthBar, page.turbanHeightBar, page.turbanRotateBar},
                page.turbanMoveHBtn, page.turbanMoveVBtn, page.turbanWidthBtn, page.turbanHeightBtn, page.turbanRotateBtn);
    }

    @Test
    public void gogglesSitOnTheEyesAndTheirBarsMoveThem() throws Exception {
        EditorPage page = editor(face());
        float[] e = eyes(EditorPage.sourceBitmap);
        float span = e[2] - e[0];
        page.iconTurban.performClick();
        page.iconGoggles.performClick();
        // Opening goggles closes the turban list.
        assertEquals(GONE, page.turbanRecyclerView.getVisibility());
        pick(page.gogglesRecyclerView, 2);
        FrameLayout.LayoutParams g = frame(page.gogglesLayout);
        assertEquals(VISIBLE, page.gogglesLayout.getVisibility());
        assertEquals((e[0] + e[2]) / 2, g.leftMargin + g.width / 2f, span * 0.1f);
        // Goggles are centred on the eyes on both axes, within 0.15 spans vertically.
        assertEquals((e[1] + e[3]) / 2, g.topMargin + g.height / 2f, span * 0.15f);
        assertTrue(g.width > span + 50);
        page.gogglesLayout.performClick();
        assertEquals(VISIBLE, page.selectGogglesImageView.getVisibility() | page.gogglesSettingsLayout.getVisibility());
        assertEquals(GONE, page.mainMenuLayout.getVisibility());
        barsMove(page, page.gogglesLayout, span, 0.15f, 0.128f,
                new SeekBar[]{page.gogglesMoveHBar, page.gogglesMoveVBar, page.gogglesWidthBar, page.gogglesHeightBar, page.gogglesRotateBar},
                page.gogglesMoveHBtn, page.gogglesMoveVBtn, page.gogglesWidthBtn, page.gogglesHeightBtn, page.gogglesRotateBtn);
    }

    /** Each button shows its bar alone; the bars move, size and turn the frame. */
    static void barsMove(EditorPage page, View frame, float span, float along, float across, SeekBar[] bars, View... buttons) {
        // Each button shows only its own bar: after button b, bar i must be visible exactly when i
        // equals b.
        for (int b = 0; b < 5; b++) {
            buttons[b].performClick();
            for (int i = 0; i < 5; i++) {
                assertEquals(i == b, bars[i].getVisibility() == VISIBLE);
            }
        }
        FrameLayout.LayoutParams p = frame(frame);
        // Snapshot taken before any bar moves; each later check is relative to it.
        int left = p.leftMargin, top = p.topMargin, width = p.width, height = p.height;
        bars[0].setProgress(30);
        // The horizontal bar at 30 shifts the left margin by along spans and leaves the top alone.
        // For the turban with a 160 px span that is 36 px, within 8 px.
        assertEquals(left + along * span, frame(frame).leftMargin, 0.05f * span);
        assertEquals(top, frame(frame).topMargin, 0.05f * span);
        bars[1].setProgress(30);
        // The vertical bar at 30 moves the frame up, so topMargin drops by across spans.
        assertEquals(top - across * span, frame(frame).topMargin, 0.05f * span);
        bars[2].setProgress(25);
        bars[3].setProgress(5);
        // The width bar at 25 and the height bar at 5 give 1.4 and 0.6 of the starting size,
        // within 2 px.
        assertEquals(width * 1.4f, frame(frame).width, 2);
        assertEquals(height * 0.6f, frame(frame).height, 2);
        bars[4].setProgress(35);
        // The rotate bar at 35 turns the frame 10 degrees past the page's base rotation.
        assertEquals(page.baseRotation + 10, frame.getRotation(), 0.01f);
    }
}
