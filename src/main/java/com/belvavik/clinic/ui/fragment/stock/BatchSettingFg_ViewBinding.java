/*
 * Binds the twenty view fields of BatchSettingFg from a root view and clears them again. The
 * constructor looks up each id with Butterknife's findRequiredViewAsType, which throws when a view
 * is missing or has the wrong type and names the field in the message. unbind nulls every field
 * and the stored target, so a second call fails fast instead of silently doing nothing.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class BatchSettingFg_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  private BatchSettingFg target;

  @UiThread
  public BatchSettingFg_ViewBinding(BatchSettingFg target, View source) {
    this.target = target;

    // Lookups run against the given source view, so it must be the inflated batch_setting_fg root.
    // The order of the lookups has no effect.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num, "field 'numTv'", TextView.class);
    target.piTv = Utils.findRequiredViewAsType(source, R.id.pi, "field 'piTv'", TextView.class);
    target.chuTv = Utils.findRequiredViewAsType(source, R.id.chu, "field 'chuTv'", TextView.class);
    target.shouTv = Utils.findRequiredViewAsType(source, R.id.shou, "field 'shouTv'", TextView.class);
    target.youTv = Utils.findRequiredViewAsType(source, R.id.you, "field 'youTv'", TextView.class);
    target.shengTv = Utils.findRequiredViewAsType(source, R.id.sheng, "field 'shengTv'", TextView.class);
    target.faTv = Utils.findRequiredViewAsType(source, R.id.fa, "field 'faTv'", TextView.class);
    target.pihaoTv = Utils.findRequiredViewAsType(source, R.id.pihao, "field 'pihaoTv'", TextView.class);
    target.pizhunTv = Utils.findRequiredViewAsType(source, R.id.pizhun, "field 'pizhunTv'", TextView.class);
    target.num_layout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'num_layout'", LinearLayout.class);
    target.pi_layout = Utils.findRequiredViewAsType(source, R.id.pi_layout, "field 'pi_layout'", LinearLayout.class);
    target.chu_layout = Utils.findRequiredViewAsType(source, R.id.chu_layout, "field 'chu_layout'", LinearLayout.class);
    target.shou_layout = Utils.findRequiredViewAsType(source, R.id.shou_layout, "field 'shou_layout'", LinearLayout.class);
    target.you_layout = Utils.findRequiredViewAsType(source, R.id.you_layout, "field 'you_layout'", LinearLayout.class);
    target.sheng_layout = Utils.findRequiredViewAsType(source, R.id.sheng_layout, "field 'sheng_layout'", LinearLayout.class);
    target.fa_layout = Utils.findRequiredViewAsType(source, R.id.fa_layout, "field 'fa_layout'", LinearLayout.class);
    target.pihao_layout = Utils.findRequiredViewAsType(source, R.id.pihao_layout, "field 'pihao_layout'", LinearLayout.class);
    target.pizhun_layout = Utils.findRequiredViewAsType(source, R.id.pizhun_layout, "field 'pizhun_layout'", LinearLayout.class);
    target.setSPBtn = Utils.findRequiredViewAsType(source, R.id.set_sp_btn, "field 'setSPBtn'", ImageView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_all_btn, "field 'clearBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchSettingFg target = this.target;
    // Guards against a second unbind, which would otherwise find nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partial failure leaves the binding marked as
    // released.
    this.target = null;

    // Dropping the view references stops the fragment from holding views after its view hierarchy
    // is gone; any later use of these fields would throw a NullPointerException.
    target.numTv = null;
    target.piTv = null;
    target.chuTv = null;
    target.shouTv = null;
    target.youTv = null;
    target.shengTv = null;
    target.faTv = null;
    target.pihaoTv = null;
    target.pizhunTv = null;
    target.num_layout = null;
    target.pi_layout = null;
    target.chu_layout = null;
    target.shou_layout = null;
    target.you_layout = null;
    target.sheng_layout = null;
    target.fa_layout = null;
    target.pihao_layout = null;
    target.pizhun_layout = null;
    target.setSPBtn = null;
    target.clearBtn = null;
  }
}
