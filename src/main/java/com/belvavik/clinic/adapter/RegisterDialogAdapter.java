/*
 * Adapts a list of strings for a single-choice list. Each row is the inflated TextView itself, and
 * the row whose position equals check shows a tick drawable on its right. setCheck stores a new
 * position and calls notifyDataSetChanged so the visible rows redraw with the tick moved. Until
 * setCheck is called the first row is ticked.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavik.clinic.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterDialogAdapter extends BaseAdapter {

    private List<String> list = new ArrayList<>();
    private LayoutInflater layoutInflater ;
    private Drawable rightIcon;
    /**
     * Position of the ticked row. It starts at 0, and a value outside 0 to getCount() − 1 leaves
     * no row ticked.
     */
    private int check = 0 ;


    public RegisterDialogAdapter(List<String> list, Context context) {
        // The adapter keeps the list it is given, so getCount and getItem read whatever that list
        // holds at the time of each call.
        this.list = list;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rightIcon = ContextCompat.getDrawable(context, R.drawable.gou_icon);
        // Bounds must be set here because setCompoundDrawables draws the icon at its current
        // bounds. Without them the tick has zero size.
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the string's hashCode, so two equal strings in the list share an id.
        return list.get(position).hashCode();
    }

    public void setCheck(int check){
        this.check = check ;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.register_dialog_item, parent, false);
            // The cast requires register_dialog_item to have a TextView as its root view.
            viewHolder.textView = (TextView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(list.get(position));

        if( position ==check ){
            viewHolder.textView.setCompoundDrawables(null,null,rightIcon,null);
        }else{
            // The tick is cleared explicitly because a recycled row may still carry it from an
            // earlier position.
            viewHolder.textView.setCompoundDrawables(null,null,null,null);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView textView;
    }
}
