/*
 * ViewPager whose swiping is off by default; setSlipping(true) turns both touch interception and
 * touch handling back on, and setSlipping(false) turns them off again.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FormViewPaper extends ViewPager {

    private boolean isSlipping = false;

    public FormViewPaper(Context context) {
        super(context);
    }

    public FormViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the child views, so they keep receiving touches
        // while paging is disabled.
        if (!isSlipping) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSlipping) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setSlipping(boolean slipping) {
        isSlipping = slipping;
    }
}
