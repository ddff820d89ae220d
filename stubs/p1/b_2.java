// Stand-in for the Google Mobile Ads SDK's ad error (a full-screen ad that failed to show).
package p1;

public final class b_2 {
}
