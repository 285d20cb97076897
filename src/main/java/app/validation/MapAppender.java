/*
 * Supplies extractors from f0_2.a, a factory that passes the container to TransportRegistrar.a, a
 * non-negative Long check and a helper that appends a map with a suffix.
 */
package app.validation;

import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.Map;

import component.Container;

import yads.f0_2;
import yads.mq0;
import yads.rq0;

public final class MapAppender implements component.Factory, ValueValidator, rq0 {

    public final int kind;

    public MapAppender(int kind) {
        this.kind = kind;
    }

    @Override
    public mq0[] createExtractors() {
        return f0_2.a();
    }

    @Override
    public Object create(Container container) {
        return TransportRegistrar.a(container);
    }

    @Override
    public boolean isValid(Object value) {
        Long l = (Long) value;
        switch (kind) {
            default:
                return l >= 0;
            case 3:
                return l >= 0;
        }
    }

    /**
     * The map is appended through its toString, so an empty builder with {a=1} and ';' returns
     * "{a=1};".
     */
    public static String appendMap(StringBuilder builder, Map<?, ?> map, char suffix) {
        builder.append(map);
        builder.append(suffix);
        return builder.toString();
    }
}
