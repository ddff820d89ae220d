/*
 * Adapts two controller calls to NoArgFunction, picked by action.
 */
package app.core;

import functions.NoArgFunction;

/**
 * Action 0 re-checks which callbacks are enabled; action 1 handles a back press.
 */
public final class DispatcherAction implements NoArgFunction {
   public final CallbackController controller;
   public final int action;

   public DispatcherAction(CallbackController controller, int action) {
      this.controller = controller;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      // Any action other than 0, not just 1, handles a back press; invoke always returns null.
      if (this.action == 0) {
         this.controller.updateBackInvokedCallback();
      } else {
         this.controller.handleBackPressed();
      }
      return null;
   }
}
