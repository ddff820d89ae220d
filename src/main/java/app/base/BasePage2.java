package app.base;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.core.CallbackController;

/**
 * Base of every page. Back presses go to callbackController, whose newest enabled callback
 * handles them; with none enabled the default back runs.
 */
public class BasePage2 extends ComponentActivity {
    public final CallbackController callbackController = new CallbackController(() -> BasePage2.super.onBackPressed());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            callbackController.dispatcher = getOnBackInvokedDispatcher();
            callbackController.updateBackInvokedCallback();
        }
    }

    @Override
    public void onBackPressed() {
        callbackController.handleBackPressed();
    }
}
