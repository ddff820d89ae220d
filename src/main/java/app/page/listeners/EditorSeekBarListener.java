/*
 * Turns seek bar movement into placement of the goggles or turban overlay on the editor canvas. A
 * rotate bar sets the overlay's rotation directly, while any of the width, height and two move
 * bars rebuilds the overlay's layout params from the current values of all four bars, so the bars
 * can be moved in any order and the result depends only on their values. Position is worked out in
 * source bitmap pixels and scaled to the screen size stored on the page. Touch start and stop are
 * not used.
 */
package app.page.listeners;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.mitero.marathitrationalphetaeditor.page.EditorPage;

/**
 * Index 0 drives the goggles bars and any other index the turban bars. This is the reverse of
 * EditorClickListener, where 1 is the turban.
 */
public final class EditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorPage page;
    public final int index;
    public EditorSeekBarListener(EditorPage page, int index) {
        this.index = index;
        this.page = page;
    }
    /**
     * fromUser is ignored, so a programmatic setProgress on any of these bars also moves the
     * overlay.
     */
    @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (index) {
            case 0: {
                if (seekBar == page.gogglesRotateBar) {
                    // Rotation is baseRotation plus progress minus 25 degrees, so progress 25
                    // gives baseRotation, and 40 adds 15 degrees.
                    page.gogglesLayout.setRotation(page.baseRotation + (page.gogglesRotateBar.getProgress() - 25));
                } else if (seekBar == page.gogglesWidthBar || seekBar == page.gogglesHeightBar || seekBar == page.gogglesMoveHBar || seekBar == page.gogglesMoveVBar) {
                    // Any exception while building the params, such as a null static sourceBitmap,
                    // is logged and the overlay keeps its previous layout.
                    try {
                        // Size scales with (progress + 10) / 10. Progress 0 gives 1x, and progress
                        // 10 gives 2x gogglesBaseSize before the 2.3 factor.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                (int)((page.gogglesWidthBar.getProgress() + 10) / 10F * page.gogglesBaseSize * 2.3f),
                                (int)((page.gogglesHeightBar.getProgress() + 10) / 10F * page.gogglesBaseSize * 2.3f)
                        );
                        // position is computed in bitmap coordinates, then scaled to the canvas size
                        layoutParams.leftMargin = (int)((page.gogglesBaseX + page.gogglesXFromH * ((page.gogglesMoveHBar.getProgress() - 2)/20.0f - 1) + ((page.gogglesMoveVBar.getProgress()/20.0f - 1) * page.gogglesXFromV))
                                * page.screenWidth / EditorPage.sourceBitmap.getWidth()) - layoutParams.width / 2;
                        // Same mapping as the left margin, with the Y offsets and height: the
                        // horizontal bar factor (p - 2) / 20 - 1 is 0 at progress 22, and the
                        // vertical factor p / 20 - 1 is 0 at progress 20, leaving the base point;
                        // subtracting half the size centres the overlay on that point, e.g. base
                        // 500 in a 1000 wide bitmap on a 540 wide screen gives 270 minus half the
                        // width.
                        layoutParams.topMargin = (int)((page.gogglesBaseY + page.gogglesYFromH * ((page.gogglesMoveHBar.getProgress() - 2)/20.0f - 1) + ((page.gogglesMoveVBar.getProgress()/20.0f - 1) * page.gogglesYFromV))
                                * page.screenHeight / EditorPage.sourceBitmap.getHeight()) - layoutParams.height / 2;
                        // New params replace the old ones, so margins or gravity set elsewhere on
                        // gogglesLayout are dropped.
                        page.gogglesLayout.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        Log.e("Tag", "Exception e " + e.getMessage());
                    }
                }
                break;
            }
            default: {
                if (seekBar == page.turbanRotateBar) {
                    // Same rotation rule as the goggles: progress 25 leaves baseRotation
                    // unchanged.
                    page.turbanLayout.setRotation(page.baseRotation + (page.turbanRotateBar.getProgress() - 25));
                } else if (seekBar == page.turbanWidthBar || seekBar == page.turbanHeightBar || seekBar == page.turbanMoveHBar || seekBar == page.turbanMoveVBar) {
                    try {
                        // The turban uses separate width and height factors, 5.7 and 5.3,
                        // so equal bar values do not give a square.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                (int)((page.turbanWidthBar.getProgress() + 10) / 10F * page.turbanBaseSize * 5.7f),
                                (int)((page.turbanHeightBar.getProgress() + 10) / 10F * page.turbanBaseSize * 5.3f)
                        );
                        // Same bitmap-to-screen mapping as the goggles, using the turban's base
                        // point and offset fields.
                        layoutParams.leftMargin = (int)((page.turbanBaseX + page.turbanXFromH * ((page.turbanMoveHBar.getProgress() - 2)/20.0f - 1) + ((page.turbanMoveVBar.getProgress()/20.0f - 1) * page.turbanXFromV))
                                * page.screenWidth / EditorPage.sourceBitmap.getWidth()) - layoutParams.width / 2;
                        layoutParams.topMargin = (int)((page.turbanBaseY + page.turbanYFromH * ((page.turbanMoveHBar.getProgress() - 2)/20.0f - 1) + ((page.turbanMoveVBar.getProgress()/20.0f - 1) * page.turbanYFromV))
                                * page.screenHeight / EditorPage.sourceBitmap.getHeight()) - layoutParams.height / 2;
                        // Replaces the turban's params; a failure above is only logged.
                        page.turbanLayout.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        Log.e("Tag", "Exception e " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Tracking start and stop need no action, because every progress change is applied at once.
     */
    @Override public final void onStartTrackingTouch(SeekBar s) {

    }

    @Override public final void onStopTrackingTouch(SeekBar s) {

    }
}
