package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.widget.RatingStarView;

import java.util.ArrayList;

/**
 * A row of five stars. A touch rates by the star under the finger: that star and those before it
 * fill, and subclasses draw the fill.
 */
public abstract class BaseRatingBar extends LinearLayout {
    public final ArrayList<RatingStarView> stars = new ArrayList<>();
    public float rating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable filled = context.getDrawable(android.R.drawable.btn_star_big_on);
        Drawable empty = context.getDrawable(android.R.drawable.btn_star_big_off);
        // Tags count from 1, so a star's tag is the rating that fills it.
        for (int i = 1; i <= 5; i++) {
            RatingStarView star = new RatingStarView(context, i, 0, 0, 8);
            star.setLeftDrawable(filled);
            star.setRightDrawable(empty);
            stars.add(star);
            addView(star);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example x in the third fifth of the width gives 3; outside the bar it stays 0 to 5.
        float touched = (float) Math.ceil(event.getX() * stars.size() / getWidth());
        touched = Math.max(0, Math.min(stars.size(), touched));
        if (touched != rating) {
            rating = touched;
            fillRatingBar(rating);
        }
        return true;
    }

    public abstract void fillRatingBar(float rating);

    public float getRating() {
        return rating;
    }
}
