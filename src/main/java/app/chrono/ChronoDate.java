/*
 * Abstract base for a date in some calendar system, identified by its epoch day together with its
 * chronology. Subclasses supply getChronology, plusDate and withField. The inherited arithmetic
 * and adjustment methods pass their results through the chronology's ensureDate, so callers get
 * back a ChronoDate. Ordering, equality and hashing are built from the epoch day and the
 * chronology. Queries answer with the chronology, day precision and a CalendarDate, and return
 * null for time-of-day and zone queries.
 */
package app.chrono;

import support.TemporalBase;
import temporal.DateTimeAdjuster;
import temporal.DateTimeField;
import temporal.DateTimeQuery;
import temporal.DateTimeUnit;
import temporal.DateTimeValue;
import temporal.Queries;
import temporal.StandardField;
import temporal.StandardUnit;
import time.CalendarDate;
import time.TimeOfDay;
import util.SafeOps;

public abstract class ChronoDate extends TemporalBase implements DateTimeAdjuster, Comparable<ChronoDate> {
    public ChronoDate() {
        super(false, 1);
    }

    @Override
    public DateTimeValue minus(long amountToSubtract, DateTimeUnit unit) {
        // Subtraction goes through minusDate so that the result is handed to the chronology's
        // ensureDate.
        return minusDate(amountToSubtract, unit);
    }

    public ChronoDateTime<?> atTime(TimeOfDay localTime) {
        return new ChronoDateTimeImpl<>(this, localTime);
    }

    @Override
    public int compareTo(ChronoDate other) {
        // Orders by epoch day first. Two dates on the same day from different chronologies are
        // then ordered by their chronology id strings. A result of 0 therefore needs both the same
        // day and the same id.
        int cmp = SafeOps.compare(toEpochDay(), other.toEpochDay());
        if (cmp == 0) {
            return getChronology().getId().compareTo(other.getChronology().getId());
        }
        return cmp;
    }

    @Override
    public DateTimeValue adjustInto(DateTimeValue temporal) {
        // Copies only the day onto the target by setting its EPOCH_DAY field. How the target's
        // other fields respond is decided by that target's withField.
        return temporal.withField(toEpochDay(), StandardField.EPOCH_DAY);
    }

    public CalendarEra getEra() {
        // Reads the numeric ERA field and asks the chronology to turn it into its era object.
        return getChronology().eraOf(get(StandardField.ERA));
    }

    public ChronoDate minusDate(long amountToSubtract, DateTimeUnit unit) {
        // The inherited TemporalBase.minus does the arithmetic, and its result is passed to
        // getChronology().ensureDate to get a ChronoDate back.
        return getChronology().ensureDate(super.minus(amountToSubtract, unit));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any ChronoDate subclass counts as equal when compareTo returns 0, that is, the same
        // epoch day and the same chronology id.
        if (!(obj instanceof ChronoDate) || compareTo((ChronoDate) obj) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public DateTimeValue plus(long amountToAdd, DateTimeUnit unit) {
        return plusDate(amountToAdd, unit);
    }

    @Override
    public ChronoDate with(DateTimeAdjuster adjuster) {
        return getChronology().ensureDate(adjuster.adjustInto(this));
    }

    @Override
    public int hashCode() {
        long epDay = toEpochDay();
        // Folds the 64-bit epoch day into an int by XOR-ing its high and low halves, then mixes in
        // the chronology's hash. For epoch day 5 the high half is 0, so the fold yields 5.
        return getChronology().hashCode() ^ ((int) (epDay ^ (epDay >>> 32)));
    }

    @Override
    public boolean isSupported(DateTimeField field) {
        // Among standard fields only date-based ones are supported. Any other field decides for
        // itself through isSupportedBy, and null is unsupported.
        if (field instanceof StandardField) {
            return field.isDateBased();
        }
        if (field == null || !field.isSupportedBy(this)) {
            return false;
        }
        return true;
    }

    @Override
    public <R> R query(DateTimeQuery<R> query) {
        // Answers the common queries directly. The chronology and a CalendarDate for the same
        // epoch day are returned, and precision is DAYS. Time and zone queries get null because a
        // date has neither, and anything else falls back to TemporalBase.
        if (query == Queries.CHRONOLOGY) {
            return (R) getChronology();
        }
        if (query == Queries.PRECISION) {
            return (R) StandardUnit.DAYS;
        }
        if (query == Queries.LOCAL_DATE) {
            return (R) CalendarDate.ofEpochDay(toEpochDay());
        }
        if (query == Queries.LOCAL_TIME || query == Queries.ZONE || query == Queries.ZONE_ID || query == Queries.OFFSET) {
            return null;
        }
        return (R) super.query(query);
    }

    public long toEpochDay() {
        return getLong(StandardField.EPOCH_DAY);
    }

    @Override
    public String toString() {
        // Format: chronology id, a space, the era, a space, then year-of-era and a two-digit month
        // and day. For example, month 3 and day 12 append "-03-12". Values of 10 and above get a
        // plain dash.
        long yearValue = getLong(StandardField.YEAR_OF_ERA);
        long monthValue = getLong(StandardField.MONTH_OF_YEAR);
        long dayValue = getLong(StandardField.DAY_OF_MONTH);
        StringBuilder buf = new StringBuilder(30);
        buf.append(getChronology().getId());
        buf.append(" ");
        buf.append((Object) getEra());
        buf.append(" ");
        buf.append(yearValue);
        buf.append(monthValue < 10 ? "-0" : "-");
        buf.append(monthValue);
        buf.append(dayValue < 10 ? "-0" : "-");
        buf.append(dayValue);
        return buf.toString();
    }

    /**
     * Every chronology-specific operation here (ensureDate, eraOf, id, hash) is reached through
     * this.
     */
    public abstract CalendarSystem getChronology();

    /**
     * Unit arithmetic that subclasses implement; plus delegates here.
     */
    public abstract ChronoDate plusDate(long amountToAdd, DateTimeUnit unit);

    @Override
    public abstract ChronoDate withField(long newValue, DateTimeField field);
}
