/*
 * Writes a SessionEvent as three object fields, the event type, the session data and the
 * application info, under keys built once as static constants.
 */
package app.telemetry;

import java.io.IOException;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ObjectEncoder;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final FieldKey EVENT_TYPE_KEY = FieldKey.of("eventType");
    public static final FieldKey SESSION_DATA_KEY = FieldKey.of("sessionData");
    public static final FieldKey APPLICATION_INFO_KEY = FieldKey.of("applicationInfo");
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    @Override
    public void encode(Object obj, Object encoder) throws IOException {
        SessionEvent event = (SessionEvent) obj;
        EncoderContext context = (EncoderContext) encoder;
        // The order is fixed as event type, session data, application info, and all three go
        // through addObject.
        context.addObject(EVENT_TYPE_KEY, event.eventType);
        context.addObject(SESSION_DATA_KEY, event.sessionData);
        context.addObject(APPLICATION_INFO_KEY, event.applicationInfo);
    }
}
