/*
 * Pairs a Long validator whose rule depends on kind with extractors from m92.a and a factory
 * forwarding to TransportRegistrar.c. It also has an insets listener forwarding to ey0.c and a
 * float hash helper.
 */
package app.validation;

import android.view.View;

import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.div.internal.parser.ValueValidator;

import component.Container;

import insets.InsetsListener;
import insets.Insets;

import yads.ey0;
import yads.m92;
import yads.mq0;
import yads.rq0;

public final class ValueCheck implements component.Factory, ValueValidator, InsetsListener, rq0 {

    public final int kind;

    public ValueCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public mq0[] createExtractors() {
        return m92.a();
    }

    @Override
    public Object create(Container container) {
        return TransportRegistrar.c(container);
    }

    @Override
    public boolean isValid(Object value) {
        // kind 2 requires strictly positive values, so 0 fails there but passes for any other
        // kind.
        Long l = (Long) value;
        switch (kind) {
            default:
                return l >= 0;
            case 2:
                return l > 0;
        }
    }

    @Override
    public Insets onApplyInsets(View view, Insets insets) {
        return ey0.c(view, insets);
    }

    public static int combineHash(float value, int offset, int factor) {
        // Example: 0f hashes to 0, so offset 3 and factor 31 give 93. The int product wraps on
        // overflow.
        int hash = Float.hashCode(value);
        return (hash + offset) * factor;
    }
}
