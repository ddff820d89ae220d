// Stand-in for the Google Mobile Ads SDK's ad load callback.
package app.loader;

import app.errors.LoadError;

public abstract class LoadCallback {
    public abstract void onLoaded(Object ad);

    public abstract void onError(LoadError error);
}
