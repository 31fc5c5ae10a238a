/*
 * Binds ArrangeSituationFg's calendar, fold icon and list from the inflated layout. Only the fold
 * icon gets a listener: a debounced one that calls onClick. unbind nulls those three fields and
 * detaches that listener, and it throws if called a second time.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.belvavik.clinic.R;

public class ArrangeSituationFg_ViewBinding implements Unbinder {
    private ArrangeSituationFg target;

    /**
     * Kept only so that unbind can remove the fold icon's click listener.
     */
    private View foldView;

    @UiThread
    public ArrangeSituationFg_ViewBinding(final ArrangeSituationFg target, View source) {
        this.target = target;

        View view;
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
        view = Utils.findRequiredView(source, R.id.fold, "field 'fold' and method 'onClick'");
        target.fold = Utils.castView(view, R.id.fold, "field 'fold'", ImageView.class);
        foldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArrangeSituationFg target = this.target;
        // target is cleared first, so a repeated unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;
        target.fold = null;
        target.recyclerView = null;

        foldView.setOnClickListener(null);
        foldView = null;
    }
}
