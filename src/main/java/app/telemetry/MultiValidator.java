/*
 * Gathers several single-method callbacks in one class: a component creator that delegates to the
 * sessions registrar, an event hook, validators for non-negative longs and non-empty lists, a
 * release hook, and a string-joining helper.
 */
package app.telemetry;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import app.components.ComponentCreator;
import app.components.ComponentScope;
import app.playback.MetricsRecorder;
import app.playback.events.ListenerSet;

import yads.rk0;

public final class MultiValidator implements ComponentCreator, ListenerSet.Event, ValueValidator, ListValidator, rk0 {

    @Override
    public Object create(ComponentScope scope) {
        return FirebaseSessionsRegistrar.a(scope);
    }

    @Override
    public void invoke(Object result) {
        ((MetricsRecorder) result).getClass();
    }

    // ========== ValueValidator Implementation ==========

    @Override
    public boolean isValid(Object value) {
        // Zero counts as valid; a value that is not a Long throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        return (Long) value >= 0L;
    }

    // ========== ListValidator Implementation ==========

    @Override
    public boolean isValid(List list) {
        // An empty list is rejected, while one or more elements pass.
        return list.size() >= 1;
    }

    // ========== rk0 Implementation ==========

    @Override
    public void release() {
        rk0._lambda$static$0();
    }

    public static String joinStrings(StringBuilder builder, String str1, String str2, String str3) {
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        // Returns the builder's whole contents, including anything appended before this call.
        return builder.toString();
    }
}
