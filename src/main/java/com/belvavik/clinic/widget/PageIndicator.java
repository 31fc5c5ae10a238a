/*
 * Contract for an indicator bound to a ViewPager: it is itself a page-change listener, can be
 * attached with an optional starting page, refreshed on data changes, and given another
 * page-change listener.
 */
package com.belvavik.clinic.widget;

import android.support.v4.view.ViewPager;

/**
 * 页面操作
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public abstract void setViewPager(ViewPager view);

    public abstract void setViewPager(ViewPager view, int initialPosition);

    public abstract void notifyDataSetChanged();

    /**
     * Set the current page.
     */
    public abstract void setCurrentItem(int item);

    public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
