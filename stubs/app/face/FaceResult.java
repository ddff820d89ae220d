// Stand-in for Google Mobile Vision's detected face: its id in the frame and its landmarks.
package app.face;

import java.util.List;

public final class FaceResult {
    public final int id;
    public final List<i5.b_2> landmarks;

    public FaceResult(int id, List<i5.b_2> landmarks) {
        this.id = id;
        this.landmarks = landmarks;
    }
}
