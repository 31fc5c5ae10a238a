/* Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), whose 2.x line no registry serves: only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what decorators add to one day cell. The calendar applies the spans to the whole
 * day-number text of the cell.
 */
public class DayViewFacade {

    private final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
        }
    }

    List<Object> getSpans() {
        return spans;
    }
}
