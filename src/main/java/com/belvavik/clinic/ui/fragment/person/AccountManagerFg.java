/*
 * Shows the logged-in user's account screen. On creation it reads the stored user from DBManager,
 * and when the lazy view is initialised it fills in the phone number and app version. Taps on the
 * password, mobile and phone rows open sibling fragments. The logout row asks for confirmation
 * before it deletes the stored users and cookie and returns to LoginActivity. The fields annotated
 * with BindView are filled by AccountManagerFg_ViewBinding.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.cookie.SaasCookieManager;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;

public class AccountManagerFg extends LazyFragment {

    @BindView(R.id.update_pwd)
    TextView updatePwd;

    @BindView(R.id.mobile)
    TextView mobile;

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.loginout)
    TextView loginout;
    @BindView(R.id.version_code)
    TextView versionCodeTv;

    /**
     * Assigned only in onCreate and never refreshed afterwards. It is null when no user is stored,
     * and then the phone row keeps the text from its layout.
     */
    private LoginBack loginBack;

    public static AccountManagerFg newInstance() {
        return new AccountManagerFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBack= DBManager.getInstance().getOneUser();

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("账户管理");
        if(loginBack!=null){
            // The mobile value is passed through String.format with "%s", so a null mobile is
            // shown as the text "null" rather than throwing.
            phone.setText(String.format("%s", loginBack.getMobile()));
        }

        String versionCode=getVersion(_mActivity);
        if(versionCode!=null){
            versionCodeTv.setText(versionCode);
        }
    }


    /**
     * Looks up this package's PackageInfo and returns its versionName. Any exception is printed
     * and replaced by "1.0", so the lookup failing never reaches the caller.
     */
    public  String getVersion(Context context) {
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return manager.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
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
        return R.layout.account_manager_fg;
    }

    @OnClick({R.id.update_pwd, R.id.mobile, R.id.phone, R.id.loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_pwd:
                startBrotherFragment(UpdatePwdFg.newInstance());
                break;
            case R.id.mobile:
            // The mobile and phone rows fall through to the same branch, so tapping either one
            // opens UpdateMobileFg.
            case R.id.phone:
            startBrotherFragment(UpdateMobileFg.newInstance());
                break;
            case R.id.loginout:
                // Logout is confirmed first, and only the positive button clears anything. Tapping
                // outside the dialog cancels it without side effects.
                new CircleDialog.Builder()
                        .setTitle("退出提示")
                        .setText("退出后将清除个人信息及设置")
                        .setCanceledOnTouchOutside(true)
                        .setPositive("确定",  v -> {
                                // The stored users and the session cookie are removed before
                                // LoginActivity starts. Finishing the host activity then removes
                                // this screen, so Back does not return to the signed-out account
                                // page.
                                DBManager.getInstance().delAllUser();
                                SaasCookieManager.removeCookie();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);
                                activity.finish();
                        })
                        .setNegative("取消", null)
                        .show(getFragmentManager());
                break;

        }
    }
}
