/*
 * Base for concrete chronology dates that reduces all standard-unit addition to three primitives
 * subclasses provide: plusDays, plusMonths and plusYears. plus and plusDate both go through
 * plusImpl. until converts the end date into this chronology and, for standard units, counts on
 * CalendarDate copies of both dates.
 */
package app.chrono;

import java.io.Serializable;

import temporal.DateTimeUnit;
import temporal.DateTimeValue;
import temporal.StandardUnit;
import time.CalendarDate;
import time.CalendarException;
import time.TimeOfDay;
import util.SafeOps;

public abstract class ChronoLocalDateImpl<D extends ChronoDate> extends ChronoDate implements Serializable {
    @Override
    public ChronoDateTime<?> atTime(TimeOfDay localTime) {
        return new ChronoDateTimeImpl<>(this, localTime);
    }

    @Override
    public final long until(DateTimeValue endExclusive, DateTimeUnit unit) {
        // The end date is converted into this chronology before counting.
        ChronoDate end = getChronology().dateFrom(endExclusive);
        if (!(unit instanceof StandardUnit)) {
            return unit.between(this, end);
        }
        // Standard units are counted by CalendarDate.until, starting from a CalendarDate made from
        // this date.
        return CalendarDate.from(this).until(end, unit);
    }

    @Override
    public ChronoDate plusDate(long amountToAdd, DateTimeUnit unit) {
        return plusImpl(amountToAdd, unit);
    }

    @Override
    public DateTimeValue plus(long amountToAdd, DateTimeUnit unit) {
        return plusImpl(amountToAdd, unit);
    }

    public abstract ChronoLocalDateImpl<D> plusDays(long days);

    public abstract ChronoLocalDateImpl<D> plusMonths(long months);

    public abstract ChronoLocalDateImpl<D> plusYears(long years);

    public ChronoLocalDateImpl<D> plusImpl(long amountToAdd, DateTimeUnit unit) {
        if (!(unit instanceof StandardUnit)) {
            // A unit that is not a StandardUnit adds itself, and the result is converted back
            // through the chronology.
            return (ChronoLocalDateImpl) getChronology().ensureDate(unit.addTo(this, amountToAdd));
        }
        switch ((StandardUnit) unit) {
            case DAYS:
                return plusDays(amountToAdd);
            case WEEKS:
                // Larger units are scaled with overflow-checked multiplication before delegating.
                // A week is 7 days. Decades, centuries and millennia are 10, 100 and 1000 years,
                // so 3 centuries becomes plusYears(300).
                return plusDays(SafeOps.multiplyByInt(7, amountToAdd));
            case MONTHS:
                return plusMonths(amountToAdd);
            case YEARS:
                return plusYears(amountToAdd);
            case DECADES:
                return plusYears(SafeOps.multiplyByInt(10, amountToAdd));
            case CENTURIES:
                return plusYears(SafeOps.multiplyByInt(100, amountToAdd));
            case MILLENNIA:
                return plusYears(SafeOps.multiplyByInt(1000, amountToAdd));
            default:
                // Any other standard unit, time-based ones included, is rejected with a
                // CalendarException that names the unit and the chronology id.
                throw new CalendarException(unit + " not valid for chronology " + getChronology().getId());
        }
    }
}
