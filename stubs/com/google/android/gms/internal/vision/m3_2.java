// Stand-in for Google Mobile Vision's frame metadata: width k, height l, id m, timestamp n, rotation o.
package com.google.android.gms.internal.vision;

public final class m3_2 {
    public int k;
    public int l;
    public int m;
    public long n;
    public int o;
}
