/*
 * A TextView that loads font_normal.ttf from the app assets on each construction and uses it as
 * its typeface.
 */
package com.mitero.marathitrationalphetaeditor.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Customfont_n_TextView extends TextView {
    public Customfont_n_TextView(Context context, AttributeSet set) {
        super(context, set);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font_normal.ttf"));
    }
}
