/*
 * Hosts the login screen by loading LoginFg as the root fragment in the container view. It loads
 * only when findFragment finds none already present, so a restored activity does not add a second
 * copy.
 */
package com.belvavik.clinic.ui.activity;

import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.fragment.main.LoginFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;

/**
 * 登录主界面
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initView() {
        if (findFragment(LoginFg.class) == null) {
            loadRootFragment(R.id.container, LoginFg.newInstance());
        }

    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

}
