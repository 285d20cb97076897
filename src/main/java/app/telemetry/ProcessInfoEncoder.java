/*
 * Writes a ProcessInfo into an encoder context as four named fields: name, pid, importance and
 * default-process flag. The field keys are built once as static constants, and a single stateless
 * INSTANCE is shared.
 */
package app.telemetry;

import java.io.IOException;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ObjectEncoder;

public final class ProcessInfoEncoder implements ObjectEncoder {
    public static final FieldKey PROCESS_NAME_KEY = FieldKey.of("processName");
    public static final FieldKey PID_KEY = FieldKey.of("pid");
    public static final FieldKey IMPORTANCE_KEY = FieldKey.of("importance");
    public static final FieldKey DEFAULT_PROCESS_KEY = FieldKey.of("defaultProcess");
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();

    @Override
    public void encode(Object obj, Object encoder) throws IOException {
        ProcessInfo info = (ProcessInfo) obj;
        EncoderContext context = (EncoderContext) encoder;
        // Fields are written in this fixed order, each under its own key; the process name goes in
        // as an object and the other three as primitives.
        context.addObject(PROCESS_NAME_KEY, info.processName);
        context.addInt(PID_KEY, info.pid);
        context.addInt(IMPORTANCE_KEY, info.importance);
        context.addBoolean(DEFAULT_PROCESS_KEY, info.defaultProcess);
    }
}
