/*
 * Connects OperationsFg to its layout for Butter Knife. The constructor fills the list, refresh,
 * date, status and empty-state view fields by id. unbind releases them. Only the target reference
 * is kept between the two calls.
 */
package com.belvavik.clinic.ui.fragment.operations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

public class OperationsFg_ViewBinding implements Unbinder {
    private OperationsFg target;

    /**
     * A view that is missing or of another class throws at this point, and the error names the
     * field.
     */
    @UiThread
    public OperationsFg_ViewBinding(OperationsFg target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'tvYear'", TextView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'tvSelect'", TextView.class);
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
    }

    /**
     * unbind can be called once. The second call finds target null and throws
     * IllegalStateException before touching any field.
     */
    @Override
    @CallSuper
    public void unbind() {
        OperationsFg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvTime = null;
        target.tvYear = null;
        target.collapsingToolbarLayout = null;
        target.tvSelect = null;
        target.no_data_layout = null;
    }
}
