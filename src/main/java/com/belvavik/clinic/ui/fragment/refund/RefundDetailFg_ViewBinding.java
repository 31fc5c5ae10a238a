/*
 * Connects RefundDetailFg's fields to the views in its inflated layout and routes clicks on the
 * three amount cards to onViewClicked. The constructor looks up each view and throws if one is
 * missing or has the wrong type. The three card views are also kept here so that unbind can remove
 * their listeners after it nulls the fragment's fields.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meetsl.scardview.SCardView;
import com.belvavik.clinic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RefundDetailFg_ViewBinding implements Unbinder {
  private RefundDetailFg target;

  /**
   * These references exist only so that unbind can detach the click listeners; they are null after
   * unbind.
   */
  private View daiLayoutView;
  private View yishouLayoutView;
  private View yituiLayoutView;

  @UiThread
  public RefundDetailFg_ViewBinding(final RefundDetailFg target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num, "field 'numTv'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The card is first found as a plain View and then cast, because the same View object also
    // gets the click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.dai_layout, "field 'daiLayout' and method 'onViewClicked'");
    target.daiLayout = Utils.castView(view, R.id.dai_layout, "field 'daiLayout'", SCardView.class);
    daiLayoutView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap opens only one detail page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yishou = Utils.findRequiredViewAsType(source, R.id.yishou, "field 'yishou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yishou_layout, "field 'yishouLayout' and method 'onViewClicked'");
    target.yishouLayout = Utils.castView(view, R.id.yishou_layout, "field 'yishouLayout'", SCardView.class);
    yishouLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yitui = Utils.findRequiredViewAsType(source, R.id.yitui, "field 'yitui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yitui_layout, "field 'yituiLayout' and method 'onViewClicked'");
    target.yituiLayout = Utils.castView(view, R.id.yitui_layout, "field 'yituiLayout'", SCardView.class);
    yituiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backBtn gets no listener here; RefundDetailFg sets its own in onLazyInitView.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailFg target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.name = null;
    target.doctorName = null;
    target.numTv = null;
    target.money = null;
    target.daiLayout = null;
    target.yishou = null;
    target.yishouLayout = null;
    target.yitui = null;
    target.yituiLayout = null;
    target.backBtn = null;

    // Removing the listeners stops the card views from holding a reference to the fragment through
    // target after unbind.
    daiLayoutView.setOnClickListener(null);
    daiLayoutView = null;
    yishouLayoutView.setOnClickListener(null);
    yishouLayoutView = null;
    yituiLayoutView.setOnClickListener(null);
    yituiLayoutView = null;
  }
}
