/*
 * Assigns each view field of MedsTabFg from the inflated layout by id, and clears those fields
 * again on unbind.
 */
package com.belvavik.clinic.ui.fragment.medicines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

/**
 * Holds the fragment only until unbind. A null target marks the bindings as already cleared.
 */
public class MedsTabFg_ViewBinding implements Unbinder {
    private MedsTabFg target;

    @UiThread
    public MedsTabFg_ViewBinding(MedsTabFg target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, and the
        // quoted field name appears in that error. A bad layout therefore fails at bind time.
        target.med_list_view = Utils.findRequiredViewAsType(source, R.id.med_list_view, "field 'med_list_view'", ListView.class);
        target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", TextView.class);
        target.doctor_name = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctor_name'", TextView.class);
        target.recipe_print = Utils.findRequiredViewAsType(source, R.id.recipe_print, "field 'recipe_print'", ImageView.class);
        target.recipe_call = Utils.findRequiredViewAsType(source, R.id.recipe_call, "field 'recipe_call'", ImageView.class);
        target.recipe_use = Utils.findRequiredViewAsType(source, R.id.recipe_use, "field 'recipe_use'", TextView.class);
        target.but_give = Utils.findRequiredViewAsType(source, R.id.but_give, "field 'but_give'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedsTabFg target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.med_list_view = null;
        target.pay_time = null;
        target.doctor_name = null;
        target.recipe_print = null;
        target.recipe_call = null;
        target.recipe_use = null;
        target.but_give = null;
    }
}
