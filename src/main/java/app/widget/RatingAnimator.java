package app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitero.marathitrationalphetaeditor.R;
import com.mitero.marathitrationalphetaeditor.RatingLib.ScaleRatingBar;

/**
 * Sets the fill of one star for a rating and may animate it.
 */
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
        int i = this.index;
        double d = this.lastStar;
        float f = this.rating;
        RatingStarView ratingStarView = this.starView;

        // The star at position lastStar is partly filled from the rating's fraction. For example, 3.5
        // gives 5000 left and 5000 right. A whole rating, with fraction 0, fills it completely.
        // All other stars are filled completely.
        if (i == d) {
            int level = (int) ((f % 1.0f) * 10000.0f);
            if (level == 0) {
                level = 10000;
            }
            ratingStarView.leftImage.setImageLevel(level);
            ratingStarView.rightImage.setImageLevel(10000 - level);
        } else {
            ratingStarView.leftImage.setImageLevel(10000);
            ratingStarView.rightImage.setImageLevel(0);
        }
        // Only the star whose index equals the rating exactly is animated.
        if (i == f) {
            View view = this.bar;
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up);
            Animation anim2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down);
            ratingStarView.startAnimation(anim);
            ratingStarView.startAnimation(anim2);
        }
    }
}
