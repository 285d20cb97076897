/*
 * Runs one call on its target, chosen by the type given at construction. Types 0 and 1 pass the
 * target to a static method.
 */
package app.tasks;

import com.applovin.impl.h0_2;
import com.yandex.div.core.view2.DivVisibilityActionTracker;

import yads.i23;

public final class ActionRunnable implements Runnable {

    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) target);
                return;
            case 1:
                h0_2.k((h0_2) target);
                return;
            // Any other type, negative ones included, lands here, so the target must then be an
            // i23 or the cast throws.
            default:
                ((i23) target).a();
        }
    }
}
