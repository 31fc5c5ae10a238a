/*
 * Binds the fragment's view fields to the views with matching ids in the inflated layout, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * throws when a view is missing or has the wrong type, naming the field in the message. The
 * binding is used once: unbind nulls target first, so a second call finds it null.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.widget.ShapeConstraintLayout;

public class ChatUserFg_ViewBinding implements Unbinder {
  private ChatUserFg target;

  @UiThread
  public ChatUserFg_ViewBinding(ChatUserFg target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", ImageView.class);
    target.addMedia = Utils.findRequiredViewAsType(source, R.id.add_media, "field 'addMedia'", ImageView.class);
    target.sendPic = Utils.findRequiredViewAsType(source, R.id.send_pic, "field 'sendPic'", TextView.class);
    target.sendWen = Utils.findRequiredViewAsType(source, R.id.send_wen, "field 'sendWen'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", ShapeConstraintLayout.class);
  }

  /**
   * Fails fast on a repeat call, then nulls each view field so that the fragment holds no
   * references to detached views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatUserFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.edContent = null;
    target.send = null;
    target.addMedia = null;
    target.sendPic = null;
    target.sendWen = null;
    target.bottomLayout = null;
  }
}
