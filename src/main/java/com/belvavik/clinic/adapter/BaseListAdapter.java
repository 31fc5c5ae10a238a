package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base for the ListView and GridView adapters of the app. It holds the rows in its own list and
 * one row layout, set by the subclass through setItemViewResource. Each row is built by
 * createViewWithResource, which gets the recycled view (or null) and that layout id.
 * <p>
 * Changing the rows through addAll or clear does not notify the view: callers refill
 * the adapter, adjust the list height if they need to, and then call notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private LayoutInflater inflater;
    private final List<T> list = new ArrayList<>();
    private int itemViewResource;

    public BaseListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The layout id handed to createViewWithResource for every row.
     */
    public void setItemViewResource(int itemViewResource) {
        this.itemViewResource = itemViewResource;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Builds or rebinds the row at position. itemView is the recycled row, or null when a new one
     * must be inflated from resource.
     */
    protected abstract View createViewWithResource(int position, View itemView, ViewGroup parent, int resource);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewWithResource(position, convertView, parent, itemViewResource);
    }

    /**
     * The adapter's own list of rows (not a copy): changes to it show after notifyDataSetChanged.
     */
    public List<T> getData() {
        return list;
    }

    /**
     * Appends the given rows after the current ones. A null collection adds nothing.
     */
    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
    }

    /**
     * Removes every row.
     */
    public void clear() {
        list.clear();
    }
}
