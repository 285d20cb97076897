/*
 * Abstract date-time that pairs a chronology date of type D with a TimeOfDay. Subclasses supply
 * the two parts plus plus, withField and atZone. Derived results (minus, replaceDate) go back
 * through the date's chronology ensureDateTime. Ordering compares the date, then the time, then
 * the chronology id. equals, hashCode and toString are built from those same two parts.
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
import time.UtcOffset;
import util.SafeOps;

public abstract class ChronoDateTime<D extends ChronoDate> extends TemporalBase implements DateTimeAdjuster, Comparable<ChronoDateTime<?>> {
    public ChronoDateTime() {
        super(false, 1);
    }

    @Override
    public DateTimeValue minus(long amountToSubtract, DateTimeUnit unit) {
        return minusDateTime(amountToSubtract, unit);
    }

    @Override
    public int compareTo(ChronoDateTime<?> other) {
        // The date comparison already orders by epoch day and then chronology id. The time is
        // compared only on a tie, and the id comparison is reached only when both parts tie.
        int cmp2 = toLocalDate().compareTo(other.toLocalDate());
        if (cmp2 == 0 && (cmp2 = toLocalTime().compareTo(other.toLocalTime())) == 0) {
            return toLocalDate().getChronology().getId().compareTo(other.toLocalDate().getChronology().getId());
        }
        return cmp2;
    }

    @Override
    public DateTimeValue adjustInto(DateTimeValue temporal) {
        // Sets the day first and then the nano-of-day on the result of that first call, so the
        // target gets both the date and the time.
        return temporal.withField(toLocalDate().toEpochDay(), StandardField.EPOCH_DAY).withField(toLocalTime().toNanoOfDay(), StandardField.NANO_OF_DAY);
    }

    public ChronoDateTime<D> minusDateTime(long amountToSubtract, DateTimeUnit unit) {
        // The inherited TemporalBase arithmetic is re-wrapped by the date's chronology, so the
        // result stays a ChronoDateTime.
        return toLocalDate().getChronology().ensureDateTime(super.minus(amountToSubtract, unit));
    }

    public final long toEpochSecond(UtcOffset offset) {
        SafeOps.requireNonNull(offset, "offset");
        // Seconds since the epoch at the given offset: days times 86400, plus second-of-day, minus
        // the offset's total seconds. For example, epoch day 1 at 01:00:00 with a 3600-second
        // offset gives 86400 + 3600 − 3600 = 86400.
        return (toLocalDate().toEpochDay() * 86400L) + toLocalTime().toSecondOfDay() - offset.totalSeconds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal exactly when compareTo returns 0: same date, same time and same chronology id.
        if (!(obj instanceof ChronoDateTime) || compareTo((ChronoDateTime) obj) != 0) {
            return false;
        }
        return true;
    }

    public ChronoDateTime replaceDate(CalendarDate localDate) {
        // Lets the CalendarDate adjust this value, then converts the result back through the
        // chronology.
        return toLocalDate().getChronology().ensureDateTime(localDate.adjustInto(this));
    }

    @Override
    public int hashCode() {
        // XOR of the date's and time's hashes, matching equals, which compares the same two parts.
        return toLocalDate().hashCode() ^ toLocalTime().hashCode();
    }

    @Override
    public DateTimeValue withDate(CalendarDate localDate) {
        return replaceDate(localDate);
    }

    @Override
    public <R> R query(DateTimeQuery<R> query) {
        // Besides the chronology, reports nanosecond precision and answers both date and time
        // queries. The date comes back as a CalendarDate for the same epoch day. Zone and offset
        // queries give null because no zone is attached.
        if (query == Queries.CHRONOLOGY) {
            return (R) toLocalDate().getChronology();
        }
        if (query == Queries.PRECISION) {
            return (R) StandardUnit.NANOS;
        }
        if (query == Queries.LOCAL_DATE) {
            return (R) CalendarDate.ofEpochDay(toLocalDate().toEpochDay());
        }
        if (query == Queries.LOCAL_TIME) {
            return (R) toLocalTime();
        }
        if (query == Queries.ZONE || query == Queries.ZONE_ID || query == Queries.OFFSET) {
            return null;
        }
        return (R) super.query(query);
    }

    @Override
    public String toString() {
        // Date text, a 'T', then the time text.
        return toLocalDate().toString() + "T" + toLocalTime().toString();
    }

    public abstract ZonedChronoDateTime atZone(UtcOffset offset);

    @Override
    public abstract ChronoDateTime<D> plus(long amountToAdd, DateTimeUnit unit);

    public abstract D toLocalDate();

    public abstract TimeOfDay toLocalTime();

    @Override
    public abstract ChronoDateTime withField(long newValue, DateTimeField field);
}
