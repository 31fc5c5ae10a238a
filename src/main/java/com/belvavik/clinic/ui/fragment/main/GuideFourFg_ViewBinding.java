/*
 * Puts the gif_image ImageView from a GuideFourFg's layout into that fragment's field and releases
 * it in unbind(), which works once per binding.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class GuideFourFg_ViewBinding implements Unbinder {
    private GuideFourFg target;

    @UiThread
    public GuideFourFg_ViewBinding(GuideFourFg guideFourFg, View view) {
        target = guideFourFg;
        // Throws if no view with this id exists or it isn't an ImageView.
        guideFourFg.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideFourFg guideFourFg = target;
        if (guideFourFg == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Dropped so the fragment keeps no reference to the old view.
        guideFourFg.gif_image = null;
    }
}
