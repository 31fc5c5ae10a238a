/*
 * Lets the user replace the account's bound phone number by requesting a verification code and
 * then submitting the phone and code together. Edits in either field go to afterTextChanged, which
 * enables or disables the get-code and bind buttons. Clicks go through onClick to getPhoneCode or
 * changeBindPhone, each a request handed to the inherited getData. A successful code request
 * starts countDown, whose subscription is kept in disposable; that shared field tells
 * afterTextChanged whether a countdown is still running, so typing cannot re-enable get-code
 * mid-countdown. A successful rebind hides the keyboard and pops this screen.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.OnKeyboardListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.ClearEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class UpdateMobileFg extends LazyFragment implements TextWatcher {
    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.code)
    ClearEditText code;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.bang)
    Button bang;

    /**
     * Subscription of the resend countdown. It is null before the first code request and disposed
     * once the countdown ends or fails, and either state allows get-code to be enabled again.
     */
    Disposable disposable;


    public static UpdateMobileFg newInstance() {
        return new UpdateMobileFg();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.update_mobile_fg;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .keyboardEnable(false, 48)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // Records the keyboard's visibility in the inherited flag on every show or
                        // hide.
                        isKeyBordShow = isPopup;
                    }
                })    //软键盘监听回调
                .init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("更换手机号");
        // Both fields share this fragment as their watcher, so an edit in either one re-evaluates
        // both buttons.
        phone.addTextChangedListener(this);
        code.addTextChangedListener(this);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Any non-empty phone text enables "get code" while no countdown is running, with no format check. Binding needs both the
     * phone and the code to be non-empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone_str = phone.getText().toString();
        String code_str = code.getText().toString();
        if (StringUtils.isNotEmpty(phone_str) && (disposable == null || disposable.isDisposed())) {
            getcode.setEnabled(true);
        } else {
            getcode.setEnabled(false);
        }
        if (StringUtils.isNotEmpty(phone_str) && StringUtils.isNotEmpty(code_str)) {
            bang.setEnabled(true);
        } else {
            bang.setEnabled(false);
        }
    }

    @OnClick({R.id.getcode, R.id.bang})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcode:
                // Both branches read the current field text rather than cached values, so a click
                // always uses what is on screen.
                String mob = phone.getText().toString();
                if (TextUtils.isEmpty(mob)) {
                    showMsgInfo("请输入手机号码！");
                } else {
                    getPhoneCode(mob);
                }
                break;
            case R.id.bang:
                String phone_str = phone.getText().toString();
                String code_str = code.getText().toString();
                // The empty checks repeat the button rule from afterTextChanged, phone first and
                // then code, so the request is never sent with a missing value.
                if (TextUtils.isEmpty(phone_str)) {
                    showMsgInfo("请输入手机号码！");
                    return;
                }
                if (TextUtils.isEmpty(code_str)) {
                    showMsgInfo("请输入验证码！");
                    return;
                }
                changeBindPhone(phone_str, code_str);
                break;
        }
    }

    private void getPhoneCode(String mob) {
        getData(ApiRetrofit.getInstance().getApiService().getCode(mob), false, new onResponse() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(Object o) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves get-code available for another try.
                countDown();
                showMsgInfo("验证码获取成功！");
            }
        });
    }

    private void changeBindPhone(String phone_str, String code_str) {
        getData(ApiRetrofit.getInstance().getApiService().changePhone(phone_str, code_str), false, new onResponse() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(Object o) {
                showMsgInfo("手机号码修改成功！");
                hideSoftInput();
                // Runs after the success message and keyboard hide, closing this screen once the
                // new number is bound.
                pop();
            }
        });
    }

    private void countDown() {
        // interval emits 0, 1, 2, ... one second apart, starting at once, and the map turns these
        // into 59, 58, 57, ..., so the button shows 59 immediately and reaches 0 after 59 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return 59 - aLong;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the subscription before the first tick means afterTextChanged
                        // already sees a live countdown and keeps get-code disabled.
                        disposable = d;
                        getcode.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // interval never completes by itself, so reaching 0 calls onComplete
                        // directly; its dispose stops further ticks, and the button is restored
                        // instead of showing 0.
                        if (aLong == 0) {
                            onComplete();
                        } else {
                            getcode.setText(String.valueOf(aLong));
                            getcode.setTextColor(ContextCompat.getColor(activity, R.color.second_color));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the countdown is only disposed; the label and enabled state are
                        // left as they were.
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        // Once disposed, isDisposed() returns true, which is what lets
                        // afterTextChanged enable get-code again on later edits.
                        disposable.dispose();
                        getcode.setText("重新发送");
                        getcode.setTextColor(ContextCompat.getColor(activity, R.color.msg_start));
                        getcode.setEnabled(true);
                    }
                });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
