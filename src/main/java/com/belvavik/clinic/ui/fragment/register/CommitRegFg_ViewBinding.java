/*
 * Connects CommitRegFg to its layout. The constructor finds each view by id in source and stores
 * it in the fragment's matching field, and unbind later sets those same fields back to null. Both
 * methods must stay in step with the @BindView fields, so a newly bound view needs a lookup here
 * and a reset in unbind.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 挂号预约页面
 */

public class CommitRegFg_ViewBinding implements Unbinder {
    private CommitRegFg target;

    @UiThread
    public CommitRegFg_ViewBinding(CommitRegFg target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted field name is used in that error message.
        target.doctorNameTv = Utils.findRequiredViewAsType(source, R.id.doctor_name,
                "field 'doctorNameTv'", TextView.class);
        target.doctor_status = Utils.findRequiredViewAsType(source, R.id.doctor_status,
                "field 'doctor_status'", TextView.class);
        target.order_time_day = Utils.findRequiredViewAsType(source, R.id.order_time_day,
                "field 'order_time_day'", TextView.class);
        target.order_time_hour = Utils.findRequiredViewAsType(source, R.id.order_time_hour,
                "field 'order_time_hour'", TextView.class);
        target.order_price = Utils.findRequiredViewAsType(source, R.id.order_price,
                "field 'order_price'", TextView.class);
        target.fee_or_pay = Utils.findRequiredViewAsType(source, R.id.fee_or_pay,
                "field 'fee_or_pay'", ImageView.class);
        target.but_complete = Utils.findRequiredViewAsType(source, R.id.but_complete,
                "field 'but_complete'", Button.class);
        target.order_price_d = Utils.findRequiredViewAsType(source, R.id.order_price_d,
                "field 'order_price_d'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back,
                "field 'back'", ImageView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img,
                "field 'headImg'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitRegFg target = this.target;
        // target is cleared before the fields, so a second unbind call fails here instead of
        // resetting again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.doctorNameTv = null;
        target.doctor_status = null;
        target.order_time_day = null;
        target.order_time_hour = null;
        target.order_price = null;
        target.fee_or_pay = null;
        target.but_complete = null;
        target.order_price_d = null;
        target.back=null;
        target.headImg=null;
    }
}
