// Stand-in for the Google Mobile Ads SDK's ad load error.
package app.errors;

public final class LoadError {
}
