/*
 * First step of password recovery: the user types a phone number, and the send button opens
 * ForgetCodeFg with it. That screen then requests the SMS code. A text watcher enables the button
 * only while the trimmed number is non-empty, and the click handler repeats the same check before
 * moving on.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

public class ForgetPhoneFg extends LazyFragment {
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.send_code)
    Button send_code;
    public static ForgetPhoneFg newInstance() {
        ForgetPhoneFg fragment = new ForgetPhoneFg();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("填写手机号");

        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed number is passed on, so surrounding spaces never reach the code
                // request.
                String phone = phone_edit.getText().toString().trim();
                if (phone!=null&&!"".equals(phone)){
                    send_code.setEnabled(true);
                    // ForgetCodeFg stores this value under its "posttype" argument and reads it
                    // back as the phone.
                    startBrotherFragment(ForgetCodeFg.newInstance(phone));
                }
            }
        });

        phone_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty and keeps send disabled.
                String phone = phone_edit.getText().toString().trim();
                if (phone!=null&&!"".equals(phone)){
                    send_code.setEnabled(true);
                }else{
                    send_code.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_forget_phone;
    }
}
