package com.belvavik.clinic.widget.flowtag;

import java.util.List;

/**
 * 标签选择事件接口
 */
public interface OnTagSelectListener {
    /**
     * 选择标签回调
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
