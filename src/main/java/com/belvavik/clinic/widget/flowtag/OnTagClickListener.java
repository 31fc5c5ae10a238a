package com.belvavik.clinic.widget.flowtag;

import android.view.View;

/**
 * 标签点击事件接口
 */
public interface OnTagClickListener {
    /**
     * 标签点击回调接口
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
