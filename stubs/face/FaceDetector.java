// Stand-in for Google Mobile Vision's face detector (not served here): in the luma plane of a YUV frame it finds
// a light face area and, in its upper half, the two darkest spots as the eyes (landmark 4 left, 10 right in the image).
package face;

import android.content.Context;
import android.graphics.PointF;

import com.google.android.gms.internal.vision.m3_2;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.face.FaceResult;
import i5.b_2;

public final class FaceDetector {
    public FaceDetector(Context context, j5.f_2 options) {
    }

    /** Faces in the frame (metadata k × l pixels); none when the frame has too little contrast or no two dark eyes. */
    public final FaceResult[] d(ByteBuffer frame, m3_2 metadata) {
        int w = metadata.k;
        // Mean luma of square cells, 32 across the shorter side.
        int c = Math.max(1, Math.min(w, metadata.l) / 32), cw = w / c, ch = metadata.l / c;
        float[] v = new float[cw * ch];
        for (int y = 0; y < ch * c; y++) {
            for (int x = 0; x < cw * c; x++) {
                v[y / c * cw + x / c] += (frame.get(y * w + x) & 0xFF) / (float) (c * c);
            }
        }
        float min = 255, max = 0;
        for (float f : v) {
            min = Math.min(min, f);
            max = Math.max(max, f);
        }
        if (max - min < 40) {
            return new FaceResult[0];
        }
        float mid = (min + max) / 2;
        // Each row's first and last light cell bound the face in that row; top and bottom bound the light rows.
        int[] first = new int[ch], last = new int[ch];
        int top = -1, bottom = -1;
        for (int r = 0; r < ch; r++) {
            first[r] = last[r] = -1;
            for (int col = 0; col < cw; col++) {
                if (v[r * cw + col] > mid) {
                    first[r] = first[r] < 0 ? col : first[r];
                    last[r] = col;
                }
            }
            top = top < 0 && first[r] >= 0 ? r : top;
            bottom = first[r] >= 0 ? r : bottom;
        }
        int a = darkest(v, cw, first, last, top, (top + bottom) / 2, -1, mid);
        int b = darkest(v, cw, first, last, top, (top + bottom) / 2, a, mid);
        if (b < 0) {
            return new FaceResult[0];
        }
        PointF[] eyes = {centre(v, cw, first, last, a, mid, c), centre(v, cw, first, last, b, mid, c)};
        Arrays.sort(eyes, (p, q) -> Float.compare(p.x, q.x));
        return new FaceResult[]{new FaceResult(0, Arrays.asList(new b_2(eyes[0], 4), new b_2(eyes[1], 10)))};
    }

    /** Darkest cell below mid inside the face rows r0..r1, at least a fifth of the row's face width from cell other. */
    private static int darkest(float[] v, int cw, int[] first, int[] last, int r0, int r1, int other, float mid) {
        int best = -1;
        for (int r = Math.max(r0, 0); r <= r1; r++) {
            for (int col = first[r] + 1; col < last[r]; col++) {
                int i = r * cw + col;
                boolean apart = other < 0 || Math.abs(col - other % cw) >= Math.max(3, (last[r] - first[r]) / 5);
                if (v[i] < mid && apart && (best < 0 || v[i] < v[best])) {
                    best = i;
                }
            }
        }
        return best;
    }

    /** Centre in pixels of the dark cells around cell i, each weighted by how far it is below mid. */
    private static PointF centre(float[] v, int cw, int[] first, int[] last, int i, float mid, int c) {
        float sx = 0, sy = 0, sw = 0;
        for (int r = Math.max(0, i / cw - 1); r <= Math.min(first.length - 1, i / cw + 1); r++) {
            for (int col = Math.max(first[r] + 1, i % cw - 1); col <= Math.min(last[r] - 1, i % cw + 1); col++) {
                float weight = Math.max(0, mid - v[r * cw + col]);
                sx += weight * col;
                sy += weight * r;
                sw += weight;
            }
        }
        return new PointF((sx / sw + 0.5f) * c, (sy / sw + 0.5f) * c);
    }

    /** Holds no native memory, so there is nothing to free. */
    public final void release() {
    }
}
