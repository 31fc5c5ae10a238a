/*
 * Second step of password recovery: it receives the phone number, requests an SMS code for it,
 * runs a 59-second resend countdown, and opens ForgetPwdFg with the phone and code once the server
 * accepts the entered code. onCreate must read the phone before onLazyInitView runs, because the
 * automatic first request and every listener check it first. The countdown's Disposable is shared
 * between the subscriber callbacks that end the timer. Server failures from either request leave
 * the screen unchanged.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ForgetCodeFg extends LazyFragment {
    /**
     * The phone number travels under the "posttype" key, and onCreate reads it back from that same
     * key into phone.
     */
    public static ForgetCodeFg newInstance(String posttype) {
        ForgetCodeFg fragment = new ForgetCodeFg();
        Bundle args = new Bundle();
        args.putString("posttype", posttype);
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.code_edit)
    EditText code_edit;
    @BindView(R.id.send_code_tv)
    TextView send_code_tv;
    @BindView(R.id.next_btn)
    Button next_btn;
    /**
     * Set in onSubscribe and disposed in onComplete or onError, which is the only way the endless
     * interval stops.
     */
    Disposable disposable;
    /**手机号**/
    private String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString("posttype");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("填写验证码");

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, so nothing is sent unless
                // both the code and the phone hold real text.
                String code = code_edit.getText().toString().trim();
                if (code!=null&&!"".equals(code)&&(phone!=null&&!"".equals(phone))){
                    checkCode(phone,code);
                }
            }
        });

        send_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phone!=null&&!"".equals(phone)){
                    getPhoneCode(phone);
                }
            }
        });

        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the trimmed code has text, so a field of spaces keeps
                // it disabled.
                String code = code_edit.getText().toString().trim();
                if (code!=null&&!"".equals(code)){
                    next_btn.setEnabled(true);
                }else{
                    next_btn.setEnabled(false);
                }
            }
        });
        // A code is requested as soon as the view is first set up, so the user does not have to
        // tap send; the send label is for resending.
        if (phone!=null&&!"".equals(phone)){
            getPhoneCode(phone);
        }
    }

    private void getPhoneCode(String phone) {
        // The countdown starts only on success, so after a failed request the send label stays
        // enabled for another try.
        getData(ApiRetrofit.getInstance().getApiService().getCode(phone), false, new onResponse() {
            @Override
            public void onSuccess(Object data) {
                countDown();
                showMsgInfo("验证码获取成功！");
            }

            @Override
            public void onFail(String err_msg) {

            }
        });
    }

    /**
     * 验证验证码
     * @param phone
     * @param code
     */
    private void checkCode(String phone, String code) {
        getData(ApiRetrofit.getInstance().getApiService().checkCode(phone, code), false, new onResponse() {
            @Override
            public void onSuccess(Object data) {
                HashMap<String,String> map= new HashMap<>();
                // The map carries the phone passed in and the code currently in the field.
                // ForgetPwdFg reads them back by the keys "phone" and "code".
                String code = ForgetCodeFg.this.code_edit.getText().toString().trim();
                if (code!=null&&!"".equals(code)&&(phone!=null&&!"".equals(phone))){
                    map.put("phone",phone);
                    map.put("code",code);
                    startBrotherFragment(ForgetPwdFg.newInstance(map));
                }
            }

            @Override
            public void onFail(String err_msg) {

            }
        });
    }

    /**
     * 倒计时
     */
    private void countDown(){
        // The interval emits 0, 1, 2 and so on, one per second, the first at once. Mapping to 59 -
        // n turns this into 59, 58, … 0, so the label shows 59 straight away and reaches 0 after
        // 59 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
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
                        disposable = d;
                        // The send label stays disabled for the whole countdown, so repeated taps
                        // cannot request codes while it runs.
                        send_code_tv.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // At 0 the observer calls its own onComplete, because the interval never
                        // completes by itself; that disposes it and restores the label.
                        if (aLong == 0){
                            onComplete();
                        }else {
                            send_code_tv.setText(String.valueOf(aLong));
                            send_code_tv.setTextColor(ContextCompat.getColor(activity, R.color.second_color));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.dispose();

                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                        // The label text, color and enabled state are all reset so the user can
                        // request a new code.
                        send_code_tv.setText("重新发送");
                        send_code_tv.setTextColor(ContextCompat.getColor(activity, R.color.msg_start));
                        send_code_tv.setEnabled(true);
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
        return R.layout.fg_forget_code;
    }
}
