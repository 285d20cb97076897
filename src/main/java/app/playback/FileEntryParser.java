/*
 * Serves as a listener event with an empty invoke, as a check that a number is zero or greater,
 * and as a JSON reader. The reader turns an object with filename and Base64 contents fields into a
 * FilePayload. Which number type isValid expects depends on kind, which is fixed at construction.
 * The three-argument constructor ignores its arguments and sets kind to 0.
 */
package app.playback;

import android.util.Base64;
import android.util.JsonReader;

import com.yandex.div.internal.parser.ValueValidator;

import java.io.IOException;

import decoder.ReuseEvaluation;
import model.FilePayload;
import player.TrackFormat;
import serialization.JsonTransform;
import util.ListenerList;

public final class FileEntryParser implements ListenerList.Event, JsonTransform.ObjectParser, ValueValidator {
    public final int kind;

    public FileEntryParser(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object t) {
        // Listeners are not notified of this event.
    }

    @Override
    public boolean isValid(Object v) {
        // Kind 2 expects a boxed Long. Every other kind, including 0, expects a boxed Double, and
        // a value of any other type fails the cast with ClassCastException.
        switch (kind) {
            case 2:
                return (Long) v >= 0L;
            default:
                double value = (Double) v;
                return value >= 0.0;
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        String fileName = null;
        byte[] contents = null;
        // Fields may come in any order. Unknown names are skipped with skipValue so the reader
        // moves on to the next name.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String fieldName = jsonReader.nextName();
            switch (fieldName) {
                case "filename":
                    fileName = jsonReader.nextString();
                    if (fileName == null) {
                        throw new NullPointerException("Null filename");
                    }
                    break;
                case "contents":
                    // A malformed Base64 string makes decode throw IllegalArgumentException rather
                    // than return a value.
                    contents = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // A repeated field keeps its last value. If either field is absent, the message lists each
        // missing name, for example " filename contents" when both are absent.
        if (fileName != null && contents != null) {
            return new FilePayload(fileName, contents);
        } else {
            StringBuilder missing = new StringBuilder();
            if (fileName == null) {
                missing.append(" filename");
            }
            if (contents == null) {
                missing.append(" contents");
            }
            throw new IllegalStateException(
                    com.google.android.gms.measurement.internal.a_2.a("Missing required properties:", missing));
        }
    }

    public FileEntryParser(
            MetricsRecorder.EventTime eventTime,
            TrackFormat format,
            ReuseEvaluation evaluation) {
        kind = 0;
    }
}
