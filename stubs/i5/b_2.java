// Stand-in for Google Mobile Vision's face landmark: position a, type b (4 and 10 are the eyes).
package i5;

import android.graphics.PointF;

public final class b_2 {
    public final PointF a;
    public final int b;

    public b_2(PointF a, int b) {
        this.a = a;
        this.b = b;
    }
}
