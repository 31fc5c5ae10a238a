/*
 * Logs in with a phone number and password. The phones used before are kept as one comma-joined
 * string in Shared. getPhones splits that string into a list, onLazyInitView prefills its first
 * entry, and showPhones offers all entries in a popup under the phone row. Picking an entry calls
 * selectOther, which fills the phone and closes the popup. A successful login saves the user,
 * moves the phone to the front of the stored string, opens MainActivity and finishes the current
 * activity.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.db.Shared;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.MainActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.belvavik.clinic.widget.LoginListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Login with phone and password. The phones that logged in before are remembered, newest first,
 * and offered in a drop-down; a successful login stores the user and closes the login screen.
 */
public class LoginFg extends LazyFragment implements LoginListView.OtherItemClick {
    @BindView(R.id.phone_layout)
    LinearLayout phone_layout;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.more_phones)
    ImageView more_phones;
    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.login_btn)
    Button login_btn;
    @BindView(R.id.forget_pwd)
    TextView forget_pwd;

    /**
     * This is kept so selectOther can dismiss the drop-down. It is replaced each time showPhones
     * opens a new one.
     */
    private PopupWindow popupWindow;

    public static LoginFg newInstance() {
        return new LoginFg();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Prefills the phone used most recently, which getPhones returns first.
        List<String> phones = getPhones();
        if (!phones.isEmpty()) {
            phone_edit.setText(phones.get(0));
        }
        login_btn.setOnClickListener(v -> login());
        forget_pwd.setOnClickListener(v -> startBrotherFragment(ForgetPhoneFg.newInstance()));
        more_phones.setOnClickListener(v -> showPhones());
    }

    private void login() {
        String phone = phone_edit.getText().toString().trim();
        String password = password_edit.getText().toString().trim();
        // The check runs on the trimmed values, so input made only of spaces is refused before any
        // request is sent.
        if ("".equals(phone) || "".equals(password)) {
            showMsgInfo("请输入手机号和密码");
            return;
        }
        getData(ApiRetrofit.getInstance().getApiService().login(phone, password), false, new onResponse<LoginBack>() {
            @Override
            public void onSuccess(LoginBack loginBack) {
                DBManager.getInstance().saveUser(loginBack);
                List<String> phones = getPhones();
                // Removing the phone and then inserting it at 0 keeps each phone only once and
                // moves this one to the front. For example, stored "B,A" with a login as A gives
                // "A,B".
                phones.remove(phone);
                phones.add(0, phone);
                // The list is written back as the single comma-joined string that getPhones
                // splits.
                Shared.getInstance().setPhones(TextUtils.join(",", phones));
                hideSoftInput();
                // MainActivity is singleTask: this returns to the home screen below, or opens it
                // again after a logout finished it
                startActivity(new Intent(_mActivity, MainActivity.class));
                _mActivity.finish();
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /** The phones that logged in before, newest first. */
    private List<String> getPhones() {
        String phones = Shared.getInstance().getPhones();
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(phones)) {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that
            // login can remove from and insert into.
            list.addAll(Arrays.asList(phones.split(",")));
        }
        return list;
    }

    private void showPhones() {
        List<String> phones = getPhones();
        if (phones.isEmpty()) {
            return;
        }
        // This fragment is passed as the list's OtherItemClick, so a chosen phone arrives in
        // selectOther. The list also receives the screen width in pixels.
        LoginListView listView = new LoginListView(_mActivity, this, getResources().getDisplayMetrics().widthPixels);
        listView.getData(phones);
        // The popup is full width and as tall as its rows. It is focusable (last argument), which
        // together with the outside touches allowed below lets a tap outside the drop-down close
        // it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(phone_layout);
    }

    @Override
    public void selectOther(String name) {
        phone_edit.setText(name);
        // The typed password is cleared whenever another phone is picked from the list.
        password_edit.setText("");
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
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
    protected int getLayoutResId() {
        return R.layout.fg_login;
    }
}
