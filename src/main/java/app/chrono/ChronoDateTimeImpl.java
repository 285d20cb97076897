/*
 * Immutable pairing of a chronology date and a time of day that implements the field access and
 * arithmetic. Standard fields are routed by kind: time-based ones go to the time, the rest to the
 * date. plus breaks each amount into whole days moved on the date and a sub-day part carried
 * through plusWithOverflow. until converts the end into this chronology and counts date units on
 * the date, or time units as days converted to the unit plus a time-of-day difference. Every new
 * value is built through withDateTime, which reuses this instance when nothing changed.
 * Serialization writes a SerializedForm tagged with type byte 12.
 */
package app.chrono;

import java.io.Serializable;

import temporal.DateTimeField;
import temporal.DateTimeUnit;
import temporal.DateTimeValue;
import temporal.FieldRange;
import temporal.StandardField;
import temporal.StandardUnit;
import time.CalendarDate;
import time.TimeOfDay;
import time.UtcOffset;
import util.SafeOps;

public final class ChronoDateTimeImpl<D extends ChronoDate> extends ChronoDateTime<D> implements Serializable {
    public final D date;
    public final TimeOfDay time;

    public ChronoDateTimeImpl(D date, TimeOfDay time) {
        SafeOps.requireNonNull(time, "time");
        this.date = date;
        this.time = time;
    }

    private Object writeReplace() {
        // Java serialization calls this hook and writes the returned SerializedForm in place of
        // this object.
        return new SerializedForm((byte) 12, this);
    }

    @Override
    public final ZonedChronoDateTime atZone(UtcOffset zone) {
        return ZonedChronoDateTimeImpl.ofLocal(zone, null, this);
    }

    @Override
    public final long until(DateTimeValue endExclusive, DateTimeUnit unit) {
        // Converts the end into this date's chronology first, so both endpoints use the same
        // calendar.
        ChronoDateTime<?> end = this.date.getChronology().dateTimeFrom(endExclusive);
        if (!(unit instanceof StandardUnit)) {
            // A unit that is not a StandardUnit computes the amount itself.
            return unit.between(this, end);
        }
        StandardUnit standardUnit = (StandardUnit) unit;
        if (!standardUnit.isTimeBased()) {
            ChronoDate endDate = end.toLocalDate();
            // An incomplete last day is dropped, towards the start: day 1 at 10:00 to day 3 at
            // 09:00 counts as 1 day, and day 3 at 09:00 back to day 1 at 10:00 as -1.
            if (endDate.toEpochDay() > this.date.toEpochDay() && end.toLocalTime().compareTo(this.time) < 0) {
                endDate = endDate.minusDate(1L, StandardUnit.DAYS);
            } else if (endDate.toEpochDay() < this.date.toEpochDay() && end.toLocalTime().compareTo(this.time) > 0) {
                endDate = endDate.plusDate(1L, StandardUnit.DAYS);
            }
            // After the partial-day adjustment, the count in days, months or larger units is left
            // to the date's own until.
            return this.date.until(endDate, unit);
        }
        long endDays = end.getLong(StandardField.EPOCH_DAY);
        long startDays = this.date.getLong(StandardField.EPOCH_DAY);
        // For time units, take the whole-day difference and convert it to the requested unit with
        // overflow-checked multiplication. The signed time-of-day difference is then added. For
        // example, in hours from day 10 at 23:00 to day 11 at 01:00: 1 day gives 24, and adding
        // the 23:00-to-01:00 difference of −22 gives 2.
        long timeLong = endDays - startDays;
        // Multipliers are the unit count per day: 86400 seconds, 1440 minutes, 24 hours, 2 half
        // days, and the nano, micro and milli constants.
        switch (standardUnit) {
            case NANOS:
                timeLong = SafeOps.multiply(timeLong, 86400000000000L);
                break;
            case MICROS:
                timeLong = SafeOps.multiply(timeLong, 86400000000L);
                break;
            case MILLIS:
                timeLong = SafeOps.multiply(timeLong, 86400000L);
                break;
            case SECONDS:
                timeLong = SafeOps.multiplyByInt(86400, timeLong);
                break;
            case MINUTES:
                timeLong = SafeOps.multiplyByInt(1440, timeLong);
                break;
            case HOURS:
                timeLong = SafeOps.multiplyByInt(24, timeLong);
                break;
            case HALF_DAYS:
                timeLong = SafeOps.multiplyByInt(2, timeLong);
                break;
        }
        // The final sum is overflow-checked as well.
        return SafeOps.add(timeLong, this.time.until(end.toLocalTime(), unit));
    }

    @Override
    public final D toLocalDate() {
        return this.date;
    }

    @Override
    public final TimeOfDay toLocalTime() {
        return this.time;
    }

    @Override
    public final int get(DateTimeField field) {
        // Standard fields are split between time and date. Other fields read their long value and
        // let the field's range check that it fits an int.
        if (field instanceof StandardField) {
            if (field.isTimeBased()) {
                return this.time.get(field);
            }
            return this.date.get(field);
        }
        return range(field).toValidInt(getLong(field), field);
    }

    @Override
    public final long getLong(DateTimeField field) {
        if (field instanceof StandardField) {
            if (field.isTimeBased()) {
                return this.time.getLong(field);
            }
            return this.date.getLong(field);
        }
        // A non-standard field computes its own value from this object.
        return field.getFrom(this);
    }

    @Override
    public final ChronoDateTime replaceDate(CalendarDate localDate) {
        // Replaces only the date and keeps the current time.
        return withDateTime(localDate, this.time);
    }

    @Override
    public final ChronoDateTimeImpl<D> plus(long amountToAdd, DateTimeUnit unit) {
        if (!(unit instanceof StandardUnit)) {
            // For a unit that is not a StandardUnit, the unit adds itself and the result is
            // converted back through the chronology.
            return this.date.getChronology().ensureDateTime(unit.addTo(this, amountToAdd));
        }
        switch ((StandardUnit) unit) {
            case NANOS:
                return plusWithOverflow(this.date, 0L, 0L, 0L, amountToAdd);
            case MICROS:
                // Whole days in the amount move the date first. Only the remainder is turned into
                // nanos, which keeps that product below one day's nanos so it cannot overflow. For
                // example, 86400000001 micros moves 1 day and adds 1000 nanos. Java's % keeps the
                // sign, so negative amounts give a negative remainder, which plusWithOverflow
                // borrows from.
                ChronoDateTimeImpl<D> T = withDateTime(this.date.plusDate(amountToAdd / 86400000000L, StandardUnit.DAYS), this.time);
                return T.plusWithOverflow(T.date, 0L, 0L, 0L, (amountToAdd % 86400000000L) * 1000L);
            case MILLIS:
                ChronoDateTimeImpl<D> T2 = withDateTime(this.date.plusDate(amountToAdd / 86400000L, StandardUnit.DAYS), this.time);
                return T2.plusWithOverflow(T2.date, 0L, 0L, 0L, (amountToAdd % 86400000L) * 1000000L);
            case SECONDS:
                // Seconds, minutes and hours go straight to plusWithOverflow, which splits off
                // whole days itself.
                return plusWithOverflow(this.date, 0L, 0L, amountToAdd, 0L);
            case MINUTES:
                return plusWithOverflow(this.date, 0L, amountToAdd, 0L, 0L);
            case HOURS:
                return plusWithOverflow(this.date, amountToAdd, 0L, 0L, 0L);
            case HALF_DAYS:
                // Every 256 half days make 128 whole days; the rest is added as hours
                ChronoDateTimeImpl<D> T3 = withDateTime(this.date.plusDate(amountToAdd / 256L * 128L, StandardUnit.DAYS), this.time);
                return T3.plusWithOverflow(T3.date, (amountToAdd % 256L) * 12L, 0L, 0L, 0L);
            default:
                // Date-based units such as days or months change only the date; the time is kept.
                return withDateTime(this.date.plusDate(amountToAdd, unit), this.time);
        }
    }

    @Override
    public final boolean isSupported(DateTimeField field) {
        if (field instanceof StandardField) {
            // Both date-based and time-based standard fields are supported.
            return field.isDateBased() || field.isTimeBased();
        }
        if (field == null || !field.isSupportedBy(this)) {
            return false;
        }
        return true;
    }

    public final ChronoDateTimeImpl<D> plusWithOverflow(D newDate, long hours, long minutes, long seconds, long nanos) {
        TimeOfDay currentTime = this.time;
        // With nothing to add, only the date may have changed.
        if ((hours | minutes | seconds | nanos) == 0L) {
            return withDateTime(newDate, currentTime);
        }
        // Whole days carried by each amount, then the nano-of-day remainders
        long totDays = nanos / 86400000000000L + seconds / 86400L + minutes / 1440L + hours / 24L;
        // Each remainder is under one day and keeps its sign, so the four together stay within a
        // few days of nanos and cannot overflow.
        long totNanos = (nanos % 86400000000000L) + (seconds % 86400L) * 1000000000L + (minutes % 1440L) * 60000000000L + (hours % 24L) * 3600000000000L;
        long curNoD = currentTime.toNanoOfDay();
        totNanos = totNanos + curNoD;
        // floorDiv borrows a day when the sum is negative. For example, 01:00 minus 2 hours: the
        // hours carry 0 days, and −7.2e12 + 3.6e12 = −3.6e12 nanos. floorDiv gives −1 day and the
        // wrapped nano-of-day is 8.28e13, which is 23:00.
        totDays = SafeOps.floorDiv(totNanos, 86400000000000L) + totDays;
        long newNoD = ((totNanos % 86400000000000L) + 86400000000000L) % 86400000000000L;
        // Keeps the same TimeOfDay object when the time is unchanged, so withDateTime's identity
        // check can return this.
        TimeOfDay newTime = newNoD != curNoD ? TimeOfDay.ofNanoOfDay(newNoD) : currentTime;
        return withDateTime(newDate.plusDate(totDays, StandardUnit.DAYS), newTime);
    }

    @Override
    public final ChronoDateTimeImpl<D> withField(long newValue, DateTimeField field) {
        if (!(field instanceof StandardField)) {
            // A field that is not a StandardField applies itself, and the result is converted back
            // through the chronology.
            return this.date.getChronology().ensureDateTime(field.adjustInto(this, newValue));
        }
        if (field.isTimeBased()) {
            // A time-based field changes only the time; a date field changes only the date.
            return withDateTime(this.date, this.time.withField(newValue, field));
        }
        return withDateTime(this.date.withField(newValue, field), this.time);
    }

    @Override
    public final DateTimeValue withDate(CalendarDate localDate) {
        return withDateTime(localDate, this.time);
    }

    public final ChronoDateTimeImpl<D> withDateTime(DateTimeValue newDate, TimeOfDay newTime) {
        D current = this.date;
        // Reference comparison: when both parts are the very same objects, no new instance is
        // made.
        if (current == newDate && this.time == newTime) {
            return this;
        }
        // newDate may be any DateTimeValue, such as a CalendarDate, so it is converted to this
        // chronology before being stored as D.
        ChronoDate resolved = current.getChronology().ensureDate(newDate);
        return new ChronoDateTimeImpl<>((D) resolved, newTime);
    }

    @Override
    public final FieldRange range(DateTimeField field) {
        if (field instanceof StandardField) {
            // Range lookup is split by field kind, like get and getLong.
            return field.isTimeBased() ? this.time.range(field) : this.date.range(field);
        }
        return field.rangeRefinedBy(this);
    }
}
