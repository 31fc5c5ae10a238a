/*
 * Looks up the five views of WaitMedicineDescFg in an inflated layout and assigns them to its
 * fields; unbind later sets them back to null. The fields can be used only between the constructor
 * and unbind.
 */
package com.belvavik.clinic.ui.fragment.medicines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class WaitMedicineDescFg_ViewBinding implements Unbinder {
    private WaitMedicineDescFg target;

    @UiThread
    public WaitMedicineDescFg_ViewBinding(WaitMedicineDescFg target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type, and names
        // the field from the given text.
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_view, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.hsv_content, "field 'mLinearLayout'", LinearLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitMedicineDescFg target = this.target;
        // A second unbind call throws, because the line below drops the target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user_name = null;
        target.mHorizontalScrollView = null;
        target.mLinearLayout = null;
        target.pager = null;
        target.back_btn = null;
    }
}
