/*
 * Wraps the API 33 OnBackInvokedDispatcher calls; dispatchers and callbacks are passed as Object
 * and cast here, so callers never name those platform types.
 */
package app.core;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import functions.NoArgFunction;

/**
 * The API 33 back calls: creates, registers and unregisters the platform back callback.
 */
public final class ImageSaveTask {
   public static final ImageSaveTask INSTANCE = new ImageSaveTask();

   public final OnBackInvokedCallback createCallback(NoArgFunction onBack) {
      // The method reference becomes onBackInvoked, which calls onBack and drops its result.
      return onBack::invoke;
   }

   /**
    * Higher priorities are invoked first.
    */
   public final void registerCallback(Object dispatcher, int priority, Object callback) {
      ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback)callback);
   }

   public final void unregisterCallback(Object dispatcher, Object callback) {
      ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
   }
}
