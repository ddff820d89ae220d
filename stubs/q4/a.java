// Stand-in for the Google Mobile Ads SDK's full-screen content callback; h is Play services' null check.
package q4;

public abstract class a {
    /** The ad was shown. */
    public void M() {
    }

    /** The ad failed to show. */
    public void N(p1.b_2 error) {
    }

    /** The ad was dismissed. */
    public void O() {
    }

    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
