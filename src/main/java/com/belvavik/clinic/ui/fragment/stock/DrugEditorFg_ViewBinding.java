/*
 * Connects DrugEditorFg's annotated fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and assigns the typed view
 * to the matching field of the fragment. unbind nulls those same fields and can run only once per
 * binding.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

/** @Title: DrugEditorFg_ViewBinding.java
 * @Description: DrugEditorFg 的视图绑定
 */
public class DrugEditorFg_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null marks the binding as cleared.
   */
  private DrugEditorFg target;

  /**
   * Every lookup is required: Butterknife's findRequiredViewAsType throws IllegalStateException
   * when an id is missing or the view has another type. The quoted field name is used in that
   * error message.
   */
  @UiThread
  public DrugEditorFg_ViewBinding(DrugEditorFg target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.guigeTv = Utils.findRequiredViewAsType(source, R.id.guige, "field 'guigeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num, "field 'numTv'", TextView.class);
    target.danTv = Utils.findRequiredViewAsType(source, R.id.dan, "field 'danTv'", TextView.class);
    target.piTv = Utils.findRequiredViewAsType(source, R.id.pi, "field 'piTv'", TextView.class);
    target.chuTv = Utils.findRequiredViewAsType(source, R.id.chu, "field 'chuTv'", TextView.class);
    target.shouTv = Utils.findRequiredViewAsType(source, R.id.shou, "field 'shouTv'", TextView.class);
    target.youTv = Utils.findRequiredViewAsType(source, R.id.you, "field 'youTv'", TextView.class);
    target.shengTv = Utils.findRequiredViewAsType(source, R.id.sheng, "field 'shengTv'", TextView.class);
    target.faTv = Utils.findRequiredViewAsType(source, R.id.fa, "field 'faTv'", TextView.class);
    target.pihaoTv = Utils.findRequiredViewAsType(source, R.id.pihao, "field 'pihaoTv'", TextView.class);
    target.pizhunTv = Utils.findRequiredViewAsType(source, R.id.pizhun, "field 'pizhunTv'", TextView.class);
    target.num_layout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'num_layout'", LinearLayout.class);
    target.unit_layout = Utils.findRequiredViewAsType(source, R.id.unit_layout, "field 'unit_layout'", LinearLayout.class);
    target.pi_layout = Utils.findRequiredViewAsType(source, R.id.pi_layout, "field 'pi_layout'", LinearLayout.class);
    target.chu_layout = Utils.findRequiredViewAsType(source, R.id.chu_layout, "field 'chu_layout'", LinearLayout.class);
    target.shou_layout = Utils.findRequiredViewAsType(source, R.id.shou_layout, "field 'shou_layout'", LinearLayout.class);
    target.you_layout = Utils.findRequiredViewAsType(source, R.id.you_layout, "field 'you_layout'", LinearLayout.class);
    target.sheng_layout = Utils.findRequiredViewAsType(source, R.id.sheng_layout, "field 'sheng_layout'", LinearLayout.class);
    target.fa_layout = Utils.findRequiredViewAsType(source, R.id.fa_layout, "field 'fa_layout'", LinearLayout.class);
    target.pihao_layout = Utils.findRequiredViewAsType(source, R.id.pihao_layout, "field 'pihao_layout'", LinearLayout.class);
    target.pizhun_layout = Utils.findRequiredViewAsType(source, R.id.pizhun_layout, "field 'pizhun_layout'", LinearLayout.class);
  }

  /**
   * Clears the fragment's view fields so that it no longer holds views from the layout it was
   * bound to.
   */
  @Override
  @CallSuper
  public void unbind() {
    DrugEditorFg target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a partly finished unbind counts as
    // done.
    this.target = null;

    target.nameTv = null;
    target.guigeTv = null;
    target.numTv = null;
    target.danTv = null;
    target.piTv = null;
    target.chuTv = null;
    target.shouTv = null;
    target.youTv = null;
    target.shengTv = null;
    target.faTv = null;
    target.pihaoTv = null;
    target.pizhunTv = null;
    target.num_layout = null;
    target.unit_layout = null;
    target.pi_layout = null;
    target.chu_layout = null;
    target.shou_layout = null;
    target.you_layout = null;
    target.sheng_layout = null;
    target.fa_layout = null;
    target.pihao_layout = null;
    target.pizhun_layout = null;
  }
}
