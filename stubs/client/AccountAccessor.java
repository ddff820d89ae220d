// Stand-in for Play services' account accessor.
package client;

public interface AccountAccessor {
}
