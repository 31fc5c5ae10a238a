/*
 * Builds one child view per adapter position and places the children in rows. Measuring and layout
 * use the same wrapping rule, so both passes agree on where each line breaks. The selected list
 * holds adapter positions, which equal child indexes because reloadData adds one child per
 * position in order; tap handling relies on that. Each adapter change rebuilds every child, drops
 * the current selection and recomputes the initial one, so setTagCheckedMode must come before
 * setAdapter for that initial selection to apply.
 */
package com.belvavik.clinic.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the views of a ListAdapter as tags, left to right, wrapping to a new line when a tag
 * does not fit. Taps go to OnTagClickListener; with a check mode of single or multiple, taps also
 * toggle the tag's selected state and the selected positions go to OnTagSelectListener. An adapter
 * that implements OnInitSelectedPosition decides which tags start out selected.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    /**
     * Kept so it can be unregistered from the adapter when another adapter replaces it.
     */
    private DataSetObserver observer;
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Adapter positions of the selected tags; in single mode it never holds more than one.
     */
    private final List<Integer> selected = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    /**
     * One of FLOW_TAG_CHECKED_NONE, FLOW_TAG_CHECKED_SINGLE and FLOW_TAG_CHECKED_MULTI.
     */
    public void setTagCheckedMode(int mode) {
        this.tagCheckMode = mode;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the adapter's views and rebuilds them whenever the adapter reports a change.
     */
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so that adapter's changes no longer rebuild this
        // layout.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            adapter.registerDataSetObserver(observer);
        }
        // Also runs for a null adapter, which empties the layout.
        reloadData();
    }

    /**
     * Positions of the selected tags, in the order they were selected.
     */
    public List<Integer> getSelectedList() {
        // A copy, so callers cannot change the internal list.
        return new ArrayList<>(selected);
    }

    /**
     * Clears every selection without calling OnTagSelectListener.
     */
    public void clearAllOption() {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    private void reloadData() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            // In single mode only the first position the adapter reports as selected is taken,
            // since the list is no longer empty after it. In multi mode every reported position is
            // taken, and with no check mode none is.
            boolean initSelected = tagCheckMode != FLOW_TAG_CHECKED_NONE
                    && adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)
                    && (tagCheckMode == FLOW_TAG_CHECKED_MULTI || selected.isEmpty());
            if (initSelected) {
                selected.add(i);
            }
            child.setSelected(initSelected);
            // Children whose params are not margin params get wrap_content defaults, since
            // measuring and layout read margins from every child.
            addView(child, child.getLayoutParams() instanceof MarginLayoutParams
                    ? child.getLayoutParams() : generateDefaultLayoutParams());
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(position, child);
                }
            });
        }
    }

    private void onTagTapped(int position, View child) {
        if (tagCheckMode != FLOW_TAG_CHECKED_NONE) {
            Integer key = position;
            if (selected.contains(key)) {
                // key is an Integer, so remove drops that value rather than the element at that
                // index.
                selected.remove(key);
                child.setSelected(false);
            } else {
                if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                    // Single mode unselects the previously selected view first; getChildAt finds
                    // it because positions equal child indexes.
                    for (Integer old : selected) {
                        View oldView = getChildAt(old);
                        if (oldView != null) {
                            oldView.setSelected(false);
                        }
                    }
                    selected.clear();
                }
                selected.add(key);
                child.setSelected(true);
            }
            if (onTagSelectListener != null) {
                // The listener gets the whole selection after each toggle, including an empty list
                // when the only selected tag is tapped again.
                onTagSelectListener.onItemSelect(this, getSelectedList());
            }
        }
        if (onTagClickListener != null) {
            // Click listeners are told of every tap, whatever the check mode.
            onTagClickListener.onItemClick(this, child, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every tag fits on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only once it holds something, so a tag wider than the line sits alone
            // on its own line and no empty line is left. E.g. with 300px of room and tags 120px
            // wide, two fit (240px) and the third, which would reach 360px, starts the second
            // line. The result is 240px wide and two lines high.
            if (lineWidth > 0 && lineWidth + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last line is never closed inside the loop, so it is counted here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept as given; otherwise the widest line plus the padding is resolved
        // against the parent's limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the view's width less its right padding, with the same rule as onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, and x advances by the whole slot, margins
            // included.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Margin params are needed because measuring and layout cast every child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
