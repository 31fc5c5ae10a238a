/*
 * Connects OperationDescFg to its inflated layout for Butter Knife. The constructor looks up each
 * annotated field's view by id, and unbind clears them again. The target reference is the only
 * state this object holds. That reference must be set before unbind runs, and unbind can run only
 * once.
 */
package com.belvavik.clinic.ui.fragment.operations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class OperationDescFg_ViewBinding implements Unbinder {
    private OperationDescFg target;

    /**
     * Each lookup uses Utils.findRequiredViewAsType with the field name as its error text. That
     * way, a missing id or a view of the wrong class fails here, naming the field.
     */
    @UiThread
    public OperationDescFg_ViewBinding(OperationDescFg target, View source) {
        this.target = target;

        target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", TextView.class);
        target.doctor_name = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctor_name'", TextView.class);
        target.ope_name = Utils.findRequiredViewAsType(source, R.id.ope_name, "field 'ope_name'", TextView.class);
        target.name_sex = Utils.findRequiredViewAsType(source, R.id.name_sex, "field 'name_sex'", TextView.class);
        target.operation_name = Utils.findRequiredViewAsType(source, R.id.operation_name, "field 'operation_name'", TextView.class);
        target.operation_num = Utils.findRequiredViewAsType(source, R.id.operation_num, "field 'operation_num'", TextView.class);
        target.operation_icon = Utils.findRequiredViewAsType(source, R.id.operation_icon, "field 'operation_icon'", ImageView.class);
        target.ram_msg = Utils.findRequiredViewAsType(source, R.id.ram_msg, "field 'ram_msg'", TextView.class);
        target.do_btn = Utils.findRequiredViewAsType(source, R.id.do_btn, "field 'do_btn'", LinearLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    }

    /**
     * The target is cleared first, so a second call hits the null check and throws "Bindings
     * already cleared." The fragment's view fields are then nulled, so the views are no longer
     * referenced after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
        OperationDescFg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pay_time = null;
        target.doctor_name = null;
        target.ope_name = null;
        target.name_sex = null;
        target.operation_name = null;
        target.operation_num = null;
        target.operation_icon = null;
        target.ram_msg = null;
        target.do_btn = null;
        target.title_tv = null;
        target.backBtn = null;
    }
}
