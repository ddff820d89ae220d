/*
 * Unregisters one callback: drops it from the controller's deque and from the callback's own
 * handle list, and on API 33 and up also clears its enabled hook and refreshes the platform
 * callback.
 */
package app.core;

import collections.CallbackDeque;

/**
 * Takes one callback off its controller again.
 */
public final class BackCancellable {
   public final CallbackController controller;
   public final BackCallback callback;

   public BackCancellable(CallbackController controller, BackCallback callback) {
      this.controller = controller;
      this.callback = callback;
   }

   public final void cancel() {
      ((CallbackDeque)this.controller.session).remove(this.callback);
      this.callback.cancellables.remove(this);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
         this.callback.enabledChangedCallback = null;
         this.controller.updateBackInvokedCallback();
      }
   }
}
