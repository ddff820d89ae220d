// Stand-in for the Google Mobile Ads SDK's banner view: loads at once and shows as nothing on screen.
package k3;

import android.content.Context;
import android.view.View;

public final class i_2 extends View {
    public String adUnitId;
    public g_2 adSize;
    public f_2 request;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /** Takes the width it is given and no height, so the page's own views keep the room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    /** Loads the banner: the request is kept and nothing is drawn. */
    public void a(f_2 request) {
        this.request = request;
    }
}
