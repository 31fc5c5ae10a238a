/*
 * Three-item action menu for an order, whose items for changing the doctor, changing the time or
 * cancelling the order each call the matching MenuItemClick method. The layout is inflated and the
 * listeners are attached once, in the constructor.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;

public class MenuView extends RelativeLayout {

    TextView changeDoctorTv;
    TextView changeTimeTv;
    TextView cancelTv;
    Context mContext;

    /**
     * Receiver of all three taps; it is not checked for null, so the caller must supply one.
     */
    private MenuItemClick itemClick;

    public MenuView(Context context, MenuItemClick click) {
        super(context);
        this.mContext = context;
        this.itemClick = click;
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_menu, this);
        initView();
    }

    private void initView(){
        changeDoctorTv = (TextView) findViewById(R.id.menu_change_doctor);
        changeTimeTv = (TextView) findViewById(R.id.menu_change_time);
        cancelTv = (TextView) findViewById(R.id.cancel_order);

        changeDoctorTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.changeDoctorClick();
            }
        });
        changeTimeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.changeTimeClick();
            }
        });
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.cancelOrderClick();
            }
        });
    }

    /**
     * One method per menu item, called with no arguments, so the receiver must already know which
     * order the menu refers to.
     */
    public interface MenuItemClick{
        void changeDoctorClick();
        void changeTimeClick();
        void cancelOrderClick();
    }
}
