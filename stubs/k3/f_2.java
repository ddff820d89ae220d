// Stand-in for the Google Mobile Ads SDK's ad request, built from its builder.
package k3;

public final class f_2 {
    public final e_2 builder;

    public f_2(e_2 builder) {
        this.builder = builder;
    }
}
