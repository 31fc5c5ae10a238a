/*
 * Builds a pop-up form that collects a name, phone and address and hands them to a caller-supplied
 * OtherAddressPop. The constructor inflates the layout into this view and then runs initView,
 * which first widens the left and right side panels so that a 360dp middle column is centred on
 * the given screen width. Each of the three text watchers copies its field into the matching
 * String field and re-checks all three, so the commit button is enabled only while none of them is
 * null or empty. Clicking commit passes the three stored strings to the callback.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;

/**
 * 底部弹框
 */
public class OtherAddressPopView extends RelativeLayout {
    private Context mContext;
    private OtherAddressPop otherAddressPop;

    private EditText adds_name_edit;
    private EditText adds_phone_edit;
    private EditText adds_add_edit;
    private TextView commit;
    /**
     * Screen width in pixels from the caller, read only in initView to size the two side panels.
     */
    private int mScreenWidth;

    //输入框所需要的参数
    private String name;//姓名
    /**
     * Like name, this starts null and is written only by its text watcher; the commit check treats
     * null the same as an empty string.
     */
    private String phone;//联系方式
    private String adds;//地址

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    public OtherAddressPopView(Context context, OtherAddressPop otherAddressPop, int mScreenWidth) {
        super(context);
        this.mContext = context;
        this.otherAddressPop = otherAddressPop;
        this.mScreenWidth = mScreenWidth;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.other_address_pop_view, this);
        initView();
    }


    /**
     * Scales dp by display density and adds 0.5 before truncating, which rounds positive results
     * to the nearest pixel; e.g. 360dp at density 2.75 gives 990 + 0.5 = 990.5, truncated to 990.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    private void initView() {
        int width360 = dip2px(mContext, 360);
        // Each side panel gets half of the width left beside the 360dp column; e.g. a 1440px
        // screen at density 3 leaves (1440 - 1080) / 2 = 180px per side.
        int allWidth = (mScreenWidth - width360) / 2;
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        // The cast assumes the panels sit inside a RelativeLayout in the inflated layout;
        // setLayoutParams is called so the new width triggers a fresh layout pass.
        RelativeLayout.LayoutParams leftLayoutParams = (LayoutParams) leftLayout.getLayoutParams();
        leftLayoutParams.width = allWidth;
        leftLayout.setLayoutParams(leftLayoutParams);

        RelativeLayout.LayoutParams rightLayoutParams = (LayoutParams) rightLayout.getLayoutParams();
        rightLayoutParams.width = allWidth;
        rightLayout.setLayoutParams(rightLayoutParams);

        adds_name_edit = (EditText) findViewById(R.id.adds_name_edit);
        adds_phone_edit = (EditText) findViewById(R.id.adds_phone_edit);
        adds_add_edit = (EditText) findViewById(R.id.adds_add_edit);
        adds_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = adds_name_edit.getText().toString();
                // equals is called on the literal, so a null value cannot throw; whichever field
                // changed last decides the button state from all three stored values, and a lone
                // space counts as filled.
                if (name != null && !"".equals(name) && phone != null && !"".equals(phone) && adds != null && !"".equals(adds)) {
                    commit.setEnabled(true);
                } else {
                    commit.setEnabled(false);
                }
            }
        });

        adds_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = adds_phone_edit.getText().toString();
                if (name != null && !"".equals(name) && phone != null && !"".equals(phone) && adds != null && !"".equals(adds)) {
                    commit.setEnabled(true);
                } else {
                    commit.setEnabled(false);
                }
            }
        });

        adds_add_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adds = adds_add_edit.getText().toString();
                if (name != null && !"".equals(name) && phone != null && !"".equals(phone) && adds != null && !"".equals(adds)) {
                    commit.setEnabled(true);
                } else {
                    commit.setEnabled(false);
                }
            }
        });

        // commit is looked up after the watchers are attached; this order works because the
        // watchers only fire on later text edits, by which time commit is set.
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the values the watchers last stored, not a fresh read of the fields.
                otherAddressPop.commitAdds(name,phone,adds);
            }
        });
    }

    //定义底部弹框的提交接口
    public interface OtherAddressPop {
        /**
         * Invoked once per commit click with the stored name, phone and address.
         */
        public void commitAdds(String name,String phone,String adds);
    }

}
