/* Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), whose 2.x line no registry serves: only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/**
 * One calendar day. Months run from 1 to 12, as in LocalDate.getMonthValue().
 */
public final class CalendarDay {

    private final LocalDate date;

    CalendarDay(LocalDate date) {
        if (date == null) {
            throw new IllegalArgumentException("date is null");
        }
        this.date = date;
    }

    /** month is 1-12; an impossible date throws DateTimeException. */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    public static CalendarDay today() {
        return new CalendarDay(LocalDate.now());
    }

    public int getYear() {
        return date.getYear();
    }

    /** 1-12. */
    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    public LocalDate getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }
}
