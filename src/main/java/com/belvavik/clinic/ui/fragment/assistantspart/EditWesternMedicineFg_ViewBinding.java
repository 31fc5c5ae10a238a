/*
 * Connects the view fields of EditWesternMedicineFg to views in an inflated layout and later
 * releases them. The constructor looks up each of the twelve ids in source with
 * Utils.findRequiredViewAsType and assigns the typed view to the matching field of the target.
 * unbind nulls the same fields and drops the target.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class EditWesternMedicineFg_ViewBinding implements Unbinder {
    private EditWesternMedicineFg target;

    @UiThread
    public EditWesternMedicineFg_ViewBinding(EditWesternMedicineFg target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw, and the quoted field
        // name identifies it in the error.
        target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
        target.item_cunits = Utils.findRequiredViewAsType(source, R.id.item_cunits, "field 'item_cunits'", TextView.class);
        target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
        target.weight_tv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weight_tv'", EditText.class);
        target.how_use = Utils.findRequiredViewAsType(source, R.id.how_use, "field 'how_use'", TextView.class);
        target.item_num_unit = Utils.findRequiredViewAsType(source, R.id.item_num_unit, "field 'item_num_unit'", TextView.class);
        target.day_time = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'day_time'", EditText.class);
        target.total_weight = Utils.findRequiredViewAsType(source, R.id.total_weight, "field 'total_weight'", EditText.class);
        target.chose_unit = Utils.findRequiredViewAsType(source, R.id.chose_unit, "field 'chose_unit'", TextView.class);
        target.num_d = Utils.findRequiredViewAsType(source, R.id.num_d, "field 'num_d'", TextView.class);
        target.total_d = Utils.findRequiredViewAsType(source, R.id.total_d, "field 'total_d'", TextView.class);
        target.weight_layout = Utils.findRequiredViewAsType(source, R.id.weight_layout, "field 'weight_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditWesternMedicineFg target = this.target;
        // unbind can run only once: the target is cleared first, so a second call finds null and
        // throws. Afterwards the fragment's view fields are null until the next bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_name = null;
        target.item_cunits = null;
        target.item_price = null;
        target.weight_tv = null;
        target.how_use = null;
        target.item_num_unit = null;
        target.day_time = null;
        target.total_weight = null;
        target.chose_unit = null;
        target.num_d = null;
        target.total_d = null;
        target.weight_layout = null;
    }
}
