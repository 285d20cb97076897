/*
 * Defers one call on its target, chosen by the type given at construction: 0 and 1 pass the target
 * to a static method, and 2 calls y(false) on a DashMediaSource.
 */
package app.tasks;

import androidx.media3.exoplayer.dash.DashMediaSource;

import com.applovin.impl.x1_2;
import com.yandex.div.core.view2.Div2View;

import yads.fd0;
import yads.zc0;

public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                Div2View.a((Div2View) target);
                return;
            case 1:
                x1_2.E((x1_2) target);
                return;
            case 2:
                ((DashMediaSource) target).y(false);
                return;
            // Any other type, negative ones included, lands here; the target must then be a zc0 or
            // the cast throws ClassCastException.
            default:
                fd0.a((zc0) target);
        }
    }
}
