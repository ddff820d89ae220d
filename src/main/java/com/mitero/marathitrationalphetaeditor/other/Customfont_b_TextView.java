/*
 * A TextView that loads font_bold.ttf from the app assets on each construction and uses it as its
 * typeface.
 */
package com.mitero.marathitrationalphetaeditor.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Customfont_b_TextView extends TextView {
    public Customfont_b_TextView(Context context, AttributeSet set) {
        super(context, set);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font_bold.ttf"));
    }
}
