/*
 * Binds each view field of SearchArrangesFg to the view with its layout id in the given root and
 * clears the fields again on unbind. The constructor must run before the fragment touches these
 * fields. unbind may run only once per binding.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class SearchArrangesFg_ViewBinding implements Unbinder {
    private SearchArrangesFg target;

    @UiThread
    public SearchArrangesFg_ViewBinding(SearchArrangesFg target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has a different type. The quoted text names the
        // field in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'tvSelect'", TextView.class);
        target.status_layout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'status_layout'", RelativeLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchArrangesFg target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field so the fragment stops holding views after unbinding.
        target.back = null;
        target.tvSearch = null;
        target.search = null;
        target.recyclerview = null;
        target.tvSelect = null;
        target.status_layout = null;
        target.collapsingToolbarLayout = null;
    }
}
