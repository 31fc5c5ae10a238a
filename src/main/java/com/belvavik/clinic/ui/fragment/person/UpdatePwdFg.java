/*
 * Lets the user change the account password by entering the old password and the new one twice.
 * Every edit in the three fields goes to afterTextChanged, which copies their text into the string
 * fields and enables the commit button only when all three are non-empty. onClick then validates
 * those cached strings and calls commitPwd, which sends the request through the inherited getData.
 * On success the screen shows a message, hides the keyboard and pops itself; on failure the
 * server's message is shown.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import org.apache.commons.lang3.StringUtils;

public class UpdatePwdFg extends LazyFragment implements TextWatcher, View.OnClickListener {

    /**
     * Snapshots of the three fields, refreshed on each edit by afterTextChanged; onClick reads
     * these rather than the views.
     */
    String oldPwdString;
    String newPwdString;
    String newPwdString2;

    @BindView(R.id.oldpwd)
    EditText oldPwd;
    @BindView(R.id.newpwd)
    EditText newPwd;
    @BindView(R.id.newpwd2)
    EditText newPwd2;
    @BindView(R.id.commit_btn)
    Button commitBtn;


    public static UpdatePwdFg newInstance() {
        return new UpdatePwdFg();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.updatepwd_fg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("修改密码");
        oldPwd.addTextChangedListener(this);
        newPwd.addTextChangedListener(this);
        newPwd2.addTextChangedListener(this);
        // Click handling is wired here by hand, unlike the annotated field bindings.
        commitBtn.setOnClickListener(this);
    }

    private void commitPwd(String oldpwd, String newpwd) {
        getData(ApiRetrofit.getInstance().getApiService().changePwd(oldpwd, newpwd), false, new onResponse() {
            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }

            @Override
            public void onSuccess(Object o) {
                showMsgInfo("密码修改成功！");
                hideSoftInput();
                pop();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void afterTextChanged(Editable s) {
        oldPwdString = oldPwd.getText().toString();
        newPwdString = newPwd.getText().toString();
        newPwdString2 = newPwd2.getText().toString();
        if (StringUtils.isEmpty(oldPwdString) || StringUtils.isEmpty(newPwdString) || StringUtils.isEmpty(newPwdString2)) {
            commitBtn.setEnabled(false);
        } else {
            commitBtn.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                // Matching is checked before length. So "abc12" typed once and "abc123" in the
                // second field reports a mismatch; "abc12" typed twice then fails the length rule
                // of at least 6 characters, while "abc123" passes. Length is the only content rule
                // applied.
                if (!newPwdString.equals(newPwdString2)) {
                    showMsgInfo("两次密码输入不一致！");
                    return;
                }
                if (newPwdString.length() < 6 || newPwdString2.length() < 6) {
                    showMsgInfo("密码为大于6位的字母、数字！");
                    return;
                }
                commitPwd(oldPwdString, newPwdString);
                break;
        }
    }

}
