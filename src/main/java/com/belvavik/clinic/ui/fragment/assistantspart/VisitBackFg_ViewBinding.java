/*
 * Binds the views of VisitBackFg, and later releases them, for the Butter Knife @BindView fields
 * declared there. The constructor looks up each of the twenty views in the given view tree by id,
 * casts it to the field's type and assigns it to the fragment. unbind clears the target and then
 * sets every one of those fields back to null. A second unbind call throws.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.ClearEditText;

public class VisitBackFg_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind also treats it as a flag, so a repeated
     * unbind call fails.
     */
    private VisitBackFg target;

    @UiThread
    public VisitBackFg_ViewBinding(VisitBackFg target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type; the quoted field text names the field in that error.
        target.two_days_tab = Utils.findRequiredViewAsType(source, R.id.two_days_tab, "field 'two_days_tab'", TextView.class);
        target.more_days_tab = Utils.findRequiredViewAsType(source, R.id.more_days_tab, "field 'more_days_tab'", TextView.class);
        target.first_layout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'first_layout'", RelativeLayout.class);
        target.second_layout = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'second_layout'", RelativeLayout.class);
        target.condition_ed = Utils.findRequiredViewAsType(source, R.id.condition_ed, "field 'condition_ed'", ClearEditText.class);
        target.drug_ed = Utils.findRequiredViewAsType(source, R.id.drug_ed, "field 'drug_ed'", ClearEditText.class);
        target.drug_guide_ed = Utils.findRequiredViewAsType(source, R.id.drug_guide_ed, "field 'drug_guide_ed'", ClearEditText.class);
        target.life_guide_ed = Utils.findRequiredViewAsType(source, R.id.life_guide_ed, "field 'life_guide_ed'", ClearEditText.class);
        target.visit_date = Utils.findRequiredViewAsType(source, R.id.visit_date, "field 'visit_date'", TextView.class);
        target.visit_user = Utils.findRequiredViewAsType(source, R.id.visit_user, "field 'visit_user'", TextView.class);
        target.treat_ed = Utils.findRequiredViewAsType(source, R.id.treat_ed, "field 'treat_ed'", ClearEditText.class);
        target.life_guide_more_ed = Utils.findRequiredViewAsType(source, R.id.life_guide_more_ed, "field 'life_guide_more_ed'", ClearEditText.class);
        target.revisit_more = Utils.findRequiredViewAsType(source, R.id.revisit_more, "field 'revisit_more'", TextView.class);
        target.visit_date_more = Utils.findRequiredViewAsType(source, R.id.visit_date_more, "field 'visit_date_more'", TextView.class);
        target.visit_user_more = Utils.findRequiredViewAsType(source, R.id.visit_user_more, "field 'visit_user_more'", TextView.class);
        target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", RelativeLayout.class);
        target.back_again_layout = Utils.findRequiredViewAsType(source, R.id.back_again_layout, "field 'back_again_layout'", RelativeLayout.class);
        target.time_more_layout = Utils.findRequiredViewAsType(source, R.id.time_more_layout, "field 'time_more_layout'", RelativeLayout.class);
        target.visit_user_layout = Utils.findRequiredViewAsType(source, R.id.visit_user_layout, "field 'visit_user_layout'", RelativeLayout.class);
        target.visit_user_more_layout = Utils.findRequiredViewAsType(source, R.id.visit_user_more_layout, "field 'visit_user_more_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitBackFg target = this.target;
        // A second unbind call fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so any later unbind call fails at the check
        // above.
        this.target = null;

        // Clearing the fields stops the fragment from holding views of a hierarchy that has been
        // torn down; any use of these fields after unbind gets null.
        target.two_days_tab = null;
        target.more_days_tab = null;
        target.first_layout = null;
        target.second_layout = null;
        target.condition_ed = null;
        target.drug_ed = null;
        target.drug_guide_ed = null;
        target.life_guide_ed = null;
        target.visit_date = null;
        target.visit_user = null;
        target.treat_ed = null;
        target.life_guide_more_ed = null;
        target.revisit_more = null;
        target.visit_date_more = null;
        target.visit_user_more = null;
        target.time_layout = null;
        target.back_again_layout = null;
        target.time_more_layout = null;
        target.visit_user_layout = null;
        target.visit_user_more_layout = null;
    }
}
