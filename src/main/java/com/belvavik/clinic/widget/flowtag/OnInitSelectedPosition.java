/*
 * Lets a flow tag layout ask whether a position starts out selected.
 */
package com.belvavik.clinic.widget.flowtag;

public interface OnInitSelectedPosition {
    /**
     * 判断是否初始化被选中
     */
    boolean isSelectedPosition(int position);
}
