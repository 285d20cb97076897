/*
 * Gathers several single-method implementations in one class. It has a mapper that wraps a
 * Holder's value with Converters.of, a factory and an insets listener that forward to
 * TransportRegistrar.b and ey0.b, a Long validator and a static string helper.
 */
package app.validation;

import android.view.View;

import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.div.internal.parser.ValueValidator;

import component.Container;

import insets.InsetsListener;
import insets.Insets;

import model.Holder;

import yads.ey0;

import util.Converters;

public final class LongAppender implements component.Factory, mapping.Mapper, ValueValidator, InsetsListener {

    public final int kind;

    public LongAppender(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return Converters.of(((Holder) value).value);
    }

    @Override
    public Object create(Container container) {
        return TransportRegistrar.b(container);
    }

    @Override
    public boolean isValid(Object value) {
        // Both branches test l >= 0, so kind does not change the result. A null value throws
        // NullPointerException on unboxing.
        Long l = (Long) value;
        switch (kind) {
            default:
                return l >= 0;
            case 3:
                return l >= 0;
        }
    }

    @Override
    public Insets onApplyInsets(View view, Insets insets) {
        return ey0.b(view, insets);
    }

    /**
     * Returns the whole builder content, not only the appended part: a builder holding "n=" with 5
     * and 's' yields "n=5s".
     */
    public static String appendLong(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
