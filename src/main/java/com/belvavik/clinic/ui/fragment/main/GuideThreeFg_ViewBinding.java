/*
 * Wires GuideThreeFg's gif_image field to the ImageView with that id in the supplied view, and
 * later undoes it in unbind().
 */
package com.belvavik.clinic.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class GuideThreeFg_ViewBinding implements Unbinder {
    private GuideThreeFg target;

    @UiThread
    public GuideThreeFg_ViewBinding(GuideThreeFg guideThreeFg, View view) {
        target = guideThreeFg;
        // Fails with an exception if the view has no gif_image or it is not an ImageView, naming
        // the field in the message.
        guideThreeFg.gif_image = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gif_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideThreeFg guideThreeFg = target;
        if (guideThreeFg == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        guideThreeFg.gif_image = null;
    }
}
