/*
 * Runs one deferred UI action chosen by kind: update a StateUpdater with true, call n on a
 * Toolbar, or pass the target to q62.a.
 */
package app.ui.drawer;

import androidx.appcompat.widget.Toolbar;

import app.ui.state.StateUpdater;

import yads.q62;
import yads.s62;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object paramObject, int paramInt) {
        this.kind = paramInt;
        this.target = paramObject;
    }

    @Override
    public final void run() {
        // The target is cast inside each branch, so its type must match the kind.
        switch (kind) {
            case 0:
                ((StateUpdater) target).update(true);
                return;
            case 1:
                ((Toolbar) target).n();
                return;
            default:
                q62.a((s62) target);
                return;
        }
    }
}
