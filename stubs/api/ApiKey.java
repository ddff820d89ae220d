// Stand-in for Play services' API key: identifies one client in the manager.
package api;

public final class ApiKey {
}
