package actions;

/**
 * What to do once the asked permissions are granted or denied.
 */
public interface PageAction {
    void onGranted();

    void onDenied();
}
