package app.ui;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

/**
 * Pre-draw listener for a view tree observer whose constructor accepts a d_2 from the material
 * floating-action-button package.
 */
public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public FabPreDrawListener(d_2 fab) {
        super();
    }

    @Override
    final public boolean onPreDraw() {
        throw null;
    }

}
