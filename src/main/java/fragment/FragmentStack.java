package fragment;

import app.core.CallbackController;
import callback.BackHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A back stack of entries: its callback is enabled while the stack holds an entry.
 */
public final class FragmentStack {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public final ArrayDeque<Runnable> backStack = new ArrayDeque<>();
    public final BackHandler backCallback = new BackHandler(this, false, 0);
    public final CallbackController backDispatcher;

    public FragmentStack(CallbackController backDispatcher) {
        this.backDispatcher = backDispatcher;
        backDispatcher.addCallback(backCallback);
    }

    /**
     * Runs the queued actions, then enables the callback while entries remain.
     */
    public final void executePendingActions(boolean allowStateLoss) {
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
        }
        backCallback.setEnabled(!backStack.isEmpty());
    }

    /**
     * Pops the newest entry and runs it (its undo).
     */
    public final boolean popBackStackImmediate() {
        executePendingActions(true);
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.pop().run();
        backCallback.setEnabled(!backStack.isEmpty());
        return true;
    }
}
