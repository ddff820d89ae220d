/*
 * Updates one star of a rating bar when run: it sets the two clip levels of a RatingStarView so
 * the star shows fully or partly filled, then plays scale animations on the star whose index
 * equals the rating. The caller supplies the star's index, the index of the last star to fill and
 * the rating, and decides when it runs.
 */
package app.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.RatingLib.ScaleRatingBar;

public final class RatingAnimator implements Runnable {

    public final ScaleRatingBar bar;
    public final int index;
    public final double lastStar;
    public final RatingStarView starView;
    public final float rating;

    public RatingAnimator(ScaleRatingBar bar, int index, double lastStar, RatingStarView starView, float rating) {
        this.bar = bar;
        this.index = index;
        this.lastStar = lastStar;
        this.starView = starView;
        this.rating = rating;
    }

    @Override
    public final void run() {
        // The last star is partly filled from the rating's fraction. For example, 3.5
        // gives 5000 left and 5000 right. A whole rating, with fraction 0, fills it completely.
        // All other stars are filled completely.
        if (index == lastStar) {
            // Levels use the Drawable range 0 to 10000, where 10000 shows the whole clipped image.
            int level = (int) ((rating % 1.0f) * 10000.0f);
            if (level == 0) {
                level = 10000;
            }
            starView.leftImage.setImageLevel(level);
            starView.rightImage.setImageLevel(10000 - level);
        } else {
            starView.leftImage.setImageLevel(10000);
            starView.rightImage.setImageLevel(0);
        }
        // index is an int compared with a float, so the animations run only for a whole rating
        // equal to this index, for example index 3 with rating 3.0 but not 3.5.
        if (index == rating) {
            Animation anim = AnimationUtils.loadAnimation(bar.getContext(), R.anim.scale_up);
            Animation anim2 = AnimationUtils.loadAnimation(bar.getContext(), R.anim.scale_down);
            starView.startAnimation(anim);
            starView.startAnimation(anim2);
        }
    }
}
