// Stand-in for the Google Mobile Ads SDK's ad request builder: nothing to set.
package k3;

public final class e_2 {
}
