/*
 * Inflates the other_card_pop_view layout into this RelativeLayout so its views become this view's
 * children, then calls initView, which does no further setup.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belvavik.clinic.R;

/**
 * 底部弹框
 */
public class OtherCardPopView extends RelativeLayout {
    private Context mContext;

    public OtherCardPopView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.other_card_pop_view, this);
        initView();
    }

    private void initView() {

    }
}
