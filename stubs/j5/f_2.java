// Stand-in for Google Mobile Vision's face detector options (mode, landmarks, classification, prominent face only, tracking, min face size).
package j5;

public final class f_2 {
    public int k;
    public int l;
    public int m;
    public boolean n;
    public boolean o;
    public float p;
}
