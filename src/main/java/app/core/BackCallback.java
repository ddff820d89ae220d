/*
 * Holds a back callback's enabled flag and the handles that unregister it; setEnabled notifies a
 * hook, and remove() cancels each handle.
 */
package app.core;

import functions.NoArgFunction;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A back callback registered with a CallbackController. Only enabled callbacks take a press.
 */
public class BackCallback {
   public boolean enabled;
   public final CopyOnWriteArrayList<BackCancellable> cancellables = new CopyOnWriteArrayList<>();
   public NoArgFunction enabledChangedCallback;

   public BackCallback(boolean enabled) {
      this.enabled = enabled;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      if (this.enabledChangedCallback != null) {
         this.enabledChangedCallback.invoke();
      }
   }

   public final void remove() {
      // Iterating a copy-on-write snapshot lets cancel() drop itself from cancellables mid-loop
      // without error.
      for (BackCancellable cancellable : this.cancellables) {
         cancellable.cancel();
      }
   }
}
