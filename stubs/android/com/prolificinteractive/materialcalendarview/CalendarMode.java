/* Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), whose 2.x line no registry serves: only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

/** Whether the calendar shows a whole month or a single week. */
public enum CalendarMode {
    MONTHS,
    WEEKS
}
