/*
 * Connects ChineseMedTabFg's @BindView fields to views found by id in the inflated root, and sets
 * them back to null on unbind.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class ChineseMedTabFg_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind knows which fragment to clear; it is null once cleared.
     */
    private ChineseMedTabFg target;

    @UiThread
    public ChineseMedTabFg_ViewBinding(ChineseMedTabFg target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type; the quoted field name appears in that error.
        target.add_recipe_layout = Utils.findRequiredViewAsType(source, R.id.add_recipe_layout, "field 'add_recipe_layout'", RelativeLayout.class);
        target.recipe_del = Utils.findRequiredViewAsType(source, R.id.recipe_del, "field 'recipe_del'", ImageView.class);
        target.recipe_add_med = Utils.findRequiredViewAsType(source, R.id.recipe_add_med, "field 'recipe_add_med'", ImageView.class);
        target.recipe_print = Utils.findRequiredViewAsType(source, R.id.recipe_print, "field 'recipe_print'", ImageView.class);
        target.total_weight = Utils.findRequiredViewAsType(source, R.id.total_weight, "field 'total_weight'", TextView.class);
        target.day_weight_ed = Utils.findRequiredViewAsType(source, R.id.day_weight_ed, "field 'day_weight_ed'", EditText.class);
        target.day_num_ed = Utils.findRequiredViewAsType(source, R.id.day_num_ed, "field 'day_num_ed'", EditText.class);
        target.useAge = Utils.findRequiredViewAsType(source, R.id.useAge, "field 'useAge'", TextView.class);
        target.remark_ed = Utils.findRequiredViewAsType(source, R.id.remark_ed, "field 'remark_ed'", EditText.class);
        target.three_btn = Utils.findRequiredViewAsType(source, R.id.three_btn, "field 'three_btn'", ImageView.class);
        target.list_line = Utils.findRequiredViewAsType(source, R.id.list_line, "field 'list_line'", ImageView.class);
        target.med_list_view = Utils.findRequiredViewAsType(source, R.id.med_list_view, "field 'med_list_view'", ListView.class);
        target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChineseMedTabFg target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound view field of the fragment is null, and code that touches these
        // views must not run later.
        target.add_recipe_layout = null;
        target.recipe_del = null;
        target.recipe_add_med = null;
        target.recipe_print = null;
        target.total_weight = null;
        target.day_weight_ed = null;
        target.day_num_ed = null;
        target.useAge = null;
        target.remark_ed = null;
        target.three_btn = null;
        target.list_line = null;
        target.med_list_view = null;
        target.payTv = null;
    }
}
