/* Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), whose 2.x line no registry serves: only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

/** Called when the user taps a day; not called for selections made in code. */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
