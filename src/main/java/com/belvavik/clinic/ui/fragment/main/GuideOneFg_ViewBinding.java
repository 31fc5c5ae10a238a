/*
 * Binds a GuideOneFg to its view: the constructor finds gif_image in the given root and writes it
 * into the fragment, and unbind() drops both the fragment reference and that field.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class GuideOneFg_ViewBinding implements Unbinder {
    private GuideOneFg target;

    @UiThread
    public GuideOneFg_ViewBinding(GuideOneFg guideOneFg, View view) {
        target = guideOneFg;
        guideOneFg.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideOneFg guideOneFg = target;
        if (guideOneFg == null) {
            // Reached when unbind() already ran, since target is nulled on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        guideOneFg.gif_image = null;
    }
}
