/*
 * Connects the list view of a DiscountListFg layout to its list_view field on construction, and
 * sets it to null on unbind. A second unbind throws IllegalStateException.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class DiscountListFg_ViewBinding implements Unbinder {
    private DiscountListFg target;

    @UiThread
    public DiscountListFg_ViewBinding(DiscountListFg target, View source) {
        this.target = target;

        // Fails, naming the quoted field, if the layout has no list_view id or the view there is
        // not a ListView.
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountListFg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_view = null;
    }
}
