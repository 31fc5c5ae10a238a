/*
 * Connects RegisteredManagerFg to its layout. The constructor looks up each of the eight views by
 * id in source and assigns it to the fragment's field, and unbind nulls the same fields. The
 * lookup and reset lists must match the @BindView fields, so a newly bound view needs an entry in
 * both.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

/**
 * 挂号管理页面
 */

public class RegisteredManagerFg_ViewBinding implements Unbinder {
    private RegisteredManagerFg target;

    @UiThread
    public RegisteredManagerFg_ViewBinding(RegisteredManagerFg target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes findRequiredViewAsType throw, naming the
        // field from the quoted description.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time,
                "field 'tvTime'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.year,
                "field 'tvYear'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.select,
                "field 'tvSelect'", TextView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collaps,
                "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.fab,
                "field 'addBtn'", FloatingActionButton.class);
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout,
                "field 'no_data_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisteredManagerFg target = this.target;
        // Clearing target before touching the fields makes a second unbind throw rather than run
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these resets the fragment no longer holds references to the old views.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvTime = null;
        target.tvYear = null;
        target.tvSelect = null;
        target.collapsingToolbarLayout = null;
        target.addBtn = null;
        target.no_data_layout = null;
    }
}
