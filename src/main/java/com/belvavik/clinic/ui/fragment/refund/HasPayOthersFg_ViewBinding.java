/*
 * Connects the list, total text and sp_layout views of a HasPayOthersFg layout to its fields on
 * construction, and sets all three to null on unbind. Because the target is cleared first, a
 * second unbind throws IllegalStateException.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.belvavik.clinic.R;

public class HasPayOthersFg_ViewBinding implements Unbinder {
    private HasPayOthersFg target;

    @UiThread
    public HasPayOthersFg_ViewBinding(HasPayOthersFg target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if its id is missing or holds another view
        // type. sp_layout must be the CardView class imported here.
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
        target.sp_layout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'sp_layout'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HasPayOthersFg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_view = null;
        target.total_price = null;
        target.sp_layout = null;
    }
}
