/*
 * Last step of password recovery: it takes the phone and verified code from ForgetCodeFg in a
 * serialized map, collects the new password twice, sends phone, code and password to updatePwd,
 * and opens LoginFg on success. Touch listeners swap the two fields' backgrounds to mark the one
 * being edited. Text watchers keep commit enabled only while both fields hold text, and the click
 * handler then checks that they match before anything is sent.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

public class ForgetPwdFg extends LazyFragment {
    /**
     * The map must hold String values under "phone" and "code"; onCreate casts both.
     */
    public static ForgetPwdFg newInstance(HashMap posttype) {
        ForgetPwdFg fragment = new ForgetPwdFg();
        Bundle args = new Bundle();
        // HashMap is Serializable, so the whole map travels in the arguments Bundle.
        args.putSerializable("posttype",posttype);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.password_again_edit)
    EditText password_again_edit;
    @BindView(R.id.commit_btn)
    Button commit_btn;
    private HashMap map;
    private String phone;
    private String code;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Phone and code are read once here and reused for every commit; a non-String value
            // under either key makes the cast throw.
            map = (HashMap) args.getSerializable("posttype");
            phone = (String) map.get("phone");
            code = (String) map.get("code");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("设置新密码");

        // On press, the touched field gets edit_shape and the other gets edit_fouse_bg, so the two
        // swap looks. Returning false lets the EditText still handle the touch and take focus.
        password_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    password_edit.setBackgroundResource(R.drawable.edit_shape);
                    password_again_edit.setBackgroundResource(R.drawable.edit_fouse_bg);
                }
                return false;
            }
        });

        password_again_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    password_again_edit.setBackgroundResource(R.drawable.edit_shape);
                    password_edit.setBackgroundResource(R.drawable.edit_fouse_bg);
                }
                return false;
            }
        });

        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password1 = password_edit.getText().toString().trim();
                String password2 = password_again_edit.getText().toString().trim();
                // Both values are trimmed, so " abc1" and "abc1" match. "abc1" against "abc2", or
                // an empty field, goes to the else branch, which shows the mismatch message and
                // marks the second field with edit_error_bg.
                if (password1!=null&&!"".equals(password1)&&(password2!=null&&!"".equals(password2))&&password1.equals(password2)){
                    changePwd(phone, code, password1);
                }else{
                    showMsgInfo("两次密码不一致！");
                    password_again_edit.setBackgroundResource(R.drawable.edit_error_bg);
                }
            }
        });

        password_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers run the same check, so the button follows the pair whichever field
                // changed. Matching is left to the click handler.
                String password1 = ForgetPwdFg.this.password_edit.getText().toString().trim();
                String password2 = ForgetPwdFg.this.password_again_edit.getText().toString().trim();
                if (password1!=null&&!"".equals(password1)&&(password2!=null&&!"".equals(password2))){
                    ForgetPwdFg.this.commit_btn.setEnabled(true);
                }else{
                    ForgetPwdFg.this.commit_btn.setEnabled(false);
                }
            }
        });

        password_again_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String password1 = ForgetPwdFg.this.password_edit.getText().toString().trim();
                String password2 = ForgetPwdFg.this.password_again_edit.getText().toString().trim();
                if (password1!=null&&!"".equals(password1)&&(password2!=null&&!"".equals(password2))){
                    ForgetPwdFg.this.commit_btn.setEnabled(true);
                }else{
                    ForgetPwdFg.this.commit_btn.setEnabled(false);
                }
            }
        });
    }

    /**
     * 修改密码
     * @param phone
     * @param code
     * @param pwd
     */
    private void changePwd(String phone, String code, String pwd) {
        // The phone and code come from the arguments, and pwd is the trimmed first password.
        getData(ApiRetrofit.getInstance().getApiService().updatePwd(phone, code, pwd), false, new onResponse() {
            @Override
            public void onSuccess(Object data) {

                showMsgInfo("密码修改成功！");
                // The keyboard is hidden before moving to the login screen.
                hideSoftInput();
                startBrotherFragment(LoginFg.newInstance());
            }

            @Override
            public void onFail(String err_msg) {
                // The server's error text is shown as is.
                showMsgInfo(err_msg);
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
        return R.layout.fg_forget_pwd;
    }
}
