package com.mitero.marathitrationalphetaeditor.txt_sticker;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.HashMap;

import style.TextOutline;

/**
 * A text field that sets its text size to the largest that fits its box, up to the size last set
 * with setTextSize. Being editable it keeps a touch it gets (long-clickable), so a drag goes on
 * to the sticker's touch listener.
 */
public class AutoResizeTextView extends EditText {
    /** Shadow offset and blur, applied on each resize; a radius of 0 draws none. */
    public float shadowDx, shadowDy, shadowRadius;
    /** The text's outline settings, as the sticker last set them. */
    public float outlineWidth = 1f;
    public TextOutline outline;
    public float maxTextSize;
    public boolean enableSizeCache = true;
    /** Fitted sizes by typeface, text and box. */
    public final HashMap<String, Float> sizeCache = new HashMap<>();

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        resizeText();
    }

    /** Fits the text to the box by halving the size range until it is under half a pixel. */
    public void resizeText() {
        setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = getText().toString();
        String key = getTypeface() + "|" + width + "x" + height + "|" + text;
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            float low = 1f, high = Math.max(maxTextSize, 1f);
            while (high - low > 0.5f) {
                float mid = (low + high) / 2;
                if (fits(text, mid, width, height)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            size = low;
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    // Fits when the lines are no taller than the box and no word is wider than it.
    private boolean fits(String text, float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight() <= height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // TextView's constructor sets the text before this view is sized.
        if (getWidth() > 0) {
            resizeText();
        }
    }
}
