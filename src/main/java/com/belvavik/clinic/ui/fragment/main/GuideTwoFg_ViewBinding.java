/*
 * Fills GuideTwoFg's gif_image from the layout view at construction and clears it in unbind(); the
 * target field tracks whether the binding is still live.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class GuideTwoFg_ViewBinding implements Unbinder {
    private GuideTwoFg target;

    @UiThread
    public GuideTwoFg_ViewBinding(GuideTwoFg guideTwoFg, View view) {
        target = guideTwoFg;
        guideTwoFg.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideTwoFg guideTwoFg = target;
        if (guideTwoFg == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind() call hits the already-cleared check above and
        // throws.
        target = null;
        guideTwoFg.gif_image = null;
    }
}
