/*
 * Bundles the title and subtitle text views of one rating row with its content and button layouts,
 * all fixed at construction, as a RowHolder.
 */
package app.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class RatingRowHolder implements RowHolder {

    public final TextView titleView;
    public final LinearLayout contentLayout;
    public final LinearLayout buttonLayout;
    public final TextView subtitleView;

    public RatingRowHolder(TextView titleView, LinearLayout contentLayout, LinearLayout buttonLayout, TextView subtitleView) {
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.subtitleView = subtitleView;
    }
}
