/*
 * Connects four views of a ChanceRefundFg layout to that fragment's fields when it is constructed,
 * and clears them again on unbind. The fragment can only reach these views between those two
 * calls.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ChanceRefundFg_ViewBinding implements Unbinder {
    private ChanceRefundFg target;

    @UiThread
    public ChanceRefundFg_ViewBinding(ChanceRefundFg target, View source) {
        this.target = target;

        // Each lookup searches the source view tree by id and casts the result to the given type.
        // The quoted text names the field in the error raised when the view is missing or has
        // another type, so a layout without one of these ids fails here.
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitBtn'", Button.class);
        target.med_list_view = Utils.findRequiredViewAsType(source, R.id.med_list_view, "field 'med_list_view'", ListView.class);
        target.total_refund_money = Utils.findRequiredViewAsType(source, R.id.total_refund_money, "field 'total_refund_money'", TextView.class);
        target.total_layout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'total_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChanceRefundFg target = this.target;
        // The target is cleared before the fields are, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submitBtn = null;
        target.med_list_view = null;
        target.total_refund_money = null;
        target.total_layout = null;
    }
}
