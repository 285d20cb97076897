/*
 * Implements four callbacks in one class, and mode affects only validation. Mode 4 accepts
 * non-negative longs, and every other mode accepts doubles from 0 to 1 inclusive. Errors from
 * fetching settings are logged under a fixed tag.
 */
package app.telemetry;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.yandex.div.histogram.HistogramFilter;
import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.impl.Jd;
import io.appmetrica.analytics.impl.Sd;
import io.appmetrica.analytics.impl.bl_2;

public final class SettingsValidator implements Sd, HistogramFilter, OnFailureListener, ValueValidator {
    public final int mode;

    public SettingsValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public bl_2 a(G0 settings) {
        return Jd.a(settings);
    }

    @Override
    public boolean isValid(Object value) {
        switch (this.mode) {
            case 4:
                return (Long) value >= 0L;
            default:
                double d = (Double) value;
                // Both ends count, so 0.0 and 1.0 pass while 1.01 or -0.1 fail; NaN fails both
                // comparisons.
                return d >= 0.0 && d <= 1.0;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
    }

    @Override
    public boolean report(String str) {
        return HistogramFilter.Companion.a(str);
    }
}
