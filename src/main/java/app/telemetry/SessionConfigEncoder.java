/*
 * Writes a SessionConfig as three named fields: the performance and crashlytics entries as objects
 * and the sampling rate as a double.
 */
package app.telemetry;

import java.io.IOException;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ObjectEncoder;

public final class SessionConfigEncoder implements ObjectEncoder {
    /**
     * The keys are created once at class load, and the stateless INSTANCE can be reused for every
     * encoding.
     */
    public static final FieldKey PERFORMANCE_KEY = FieldKey.of("performance");
    public static final FieldKey CRASHLYTICS_KEY = FieldKey.of("crashlytics");
    public static final FieldKey SAMPLING_RATE_KEY = FieldKey.of("sessionSamplingRate");
    public static final SessionConfigEncoder INSTANCE = new SessionConfigEncoder();

    @Override
    public void encode(Object obj, Object encoder) throws IOException {
        SessionConfig config = (SessionConfig) obj;
        EncoderContext context = (EncoderContext) encoder;
        context.addObject(PERFORMANCE_KEY, config.performance);
        context.addObject(CRASHLYTICS_KEY, config.crashlytics);
        context.addDouble(SAMPLING_RATE_KEY, config.sessionSamplingRate);
    }
}
