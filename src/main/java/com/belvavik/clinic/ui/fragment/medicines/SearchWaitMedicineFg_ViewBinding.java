/*
 * Assigns the search fragment's back button, search field, search button, list and refresh layout
 * from the inflated layout by id, and nulls them on unbind.
 */
package com.belvavik.clinic.ui.fragment.medicines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;

/**
 * Keeps the fragment reference only while bound. Once target is null, the bindings count as
 * cleared.
 */
public class SearchWaitMedicineFg_ViewBinding implements Unbinder {
    private SearchWaitMedicineFg target;

    @UiThread
    public SearchWaitMedicineFg_ViewBinding(SearchWaitMedicineFg target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or has another type, so a layout without these
        // ids fails at bind time rather than at first use.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchWaitMedicineFg target = this.target;
        // Calling unbind twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tvSearch = null;
        target.search = null;
        target.recyclerview = null;
        target.refreshLayout = null;
    }
}
