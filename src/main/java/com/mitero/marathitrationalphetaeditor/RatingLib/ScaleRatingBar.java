package com.mitero.marathitrationalphetaeditor.RatingLib;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import widget.BaseRatingBar;
import app.widget.RatingAnimator;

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

}
