package com.mitero.marathitrationalphetaeditor.RatingLib;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import widget.BaseRatingBar;
import app.widget.RatingAnimator;
import app.widget.RatingStarView;

import java.util.UUID;

public class ScaleRatingBar extends BaseRatingBar {

    /**
     * Handler() binds to the looper of the thread that constructs the view.
     */
    public Handler handler = new Handler();
    public RatingAnimator ratingChangeListener;
    /**
     * Each instance gets a fresh random UUID string.
     */
    public final String uniqueId = UUID.randomUUID().toString();

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stars past the rating empty at once; the others fill one after another, 15 ms apart. Fills
     * still pending from an earlier touch are dropped first (they are posted under uniqueId).
     */
    @Override
    public void fillRatingBar(float rating) {
        handler.removeCallbacksAndMessages(uniqueId);
        double lastStar = Math.ceil(rating);
        long delay = 0;
        for (RatingStarView star : stars) {
            int starNumber = (int) star.getTag();
            if (starNumber > lastStar) {
                star.leftImage.setImageLevel(0);
                star.rightImage.setImageLevel(10000);
                continue;
            }
            ratingChangeListener = new RatingAnimator(this, starNumber, lastStar, star, rating);
            delay += 15;
            handler.postAtTime(ratingChangeListener, uniqueId, SystemClock.uptimeMillis() + delay);
        }
    }
}
