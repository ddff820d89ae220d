// Stand-in for the Google Mobile Ads SDK's ad size (anchored adaptive banner).
package k3;

import android.content.Context;

public final class g_2 {
    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The adaptive banner for a width in dp: 15% of the screen height, kept within 50 to 90 dp. */
    public static g_2 a(Context context, int width) {
        int screenHeight = context.getResources().getConfiguration().screenHeightDp;
        return new g_2(width, Math.max(50, Math.min(90, screenHeight * 15 / 100)));
    }
}
