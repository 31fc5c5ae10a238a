/*
 * Binds the twelve views of EditPayServiceFg from the inflated layout: TextViews for labels,
 * EditTexts for price and quantity, and RelativeLayouts for the clickable rows. unbind releases
 * them. The constructor must run on the UI thread with the fragment's root view as source. Three
 * field names differ from their ids: price_tv, num_d and item_num map to price_tv, num_dd and
 * item_nums, so renaming a layout id means changing the lookup here.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.clinic.R;

public class EditPayServiceFg_ViewBinding implements Unbinder {
  private EditPayServiceFg target;

  @UiThread
  public EditPayServiceFg_ViewBinding(EditPayServiceFg target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. It fails with the quoted
    // field name if the view is absent or of another type.
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.item_status = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'item_status'", TextView.class);
    // price_tv is an EditText here, matching the field type that the fragment's TextWatcher relies
    // on.
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", EditText.class);
    target.num_d = Utils.findRequiredViewAsType(source, R.id.num_dd, "field 'num_d'", TextView.class);
    target.item_num = Utils.findRequiredViewAsType(source, R.id.item_nums, "field 'item_num'", EditText.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.ram_layout = Utils.findRequiredViewAsType(source, R.id.ram_layout, "field 'ram_layout'", RelativeLayout.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", TextView.class);
    target.remark_message_tv = Utils.findRequiredViewAsType(source, R.id.remark_message_tv, "field 'remark_message_tv'", TextView.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", RelativeLayout.class);
    target.num_layout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'num_layout'", RelativeLayout.class);
    target.fee_type_layout = Utils.findRequiredViewAsType(source, R.id.fee_type_layout, "field 'fee_type_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPayServiceFg target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the views, so they can be collected
    // once the view hierarchy is gone.
    target.product_name = null;
    target.item_status = null;
    target.price_tv = null;
    target.num_d = null;
    target.item_num = null;
    target.user_name = null;
    target.ram_layout = null;
    target.remark_tv = null;
    target.remark_message_tv = null;
    target.price_layout = null;
    target.num_layout = null;
    target.fee_type_layout = null;
  }
}
