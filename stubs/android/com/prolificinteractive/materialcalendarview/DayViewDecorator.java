/* Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), whose 2.x line no registry serves: only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

/** Decorates the day cells it accepts, e.g. with a DotSpan. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
