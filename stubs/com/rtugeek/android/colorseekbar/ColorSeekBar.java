// Stand-in for the ColorSeekBar library: a seek bar whose position (0-100) picks a colour along a hue gradient.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import colors.ColorPickListener;

public class ColorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /** The gradient, left to right: the hues, then white and black. */
    public static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE, Color.BLACK};
    public ColorPickListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
        setOnSeekBarChangeListener(this);
    }

    public void setOnColorChangeListener(ColorPickListener listener) {
        this.listener = listener;
    }

    /** Moves the bar and tells the listener the colour there, as a drag does. */
    public void setColorBarPosition(int position) {
        setProgress(position);
        listener.updateColor(getProgress(), getColor());
    }

    /** The colour at the bar's position, blended between the two nearest gradient stops. */
    public int getColor() {
        float at = getProgress() * (COLORS.length - 1) / (float) getMax();
        int i = Math.min((int) at, COLORS.length - 2);
        float f = at - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb((int) (Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            listener.updateColor(progress, getColor());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
