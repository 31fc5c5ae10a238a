/*
 * Base for the app's screens: it wires each activity into the Fragmentation support delegate, the
 * immersive status bar, view binding, an optional toolbar and a screen wake lock, then hands
 * control to the subclass through createPresenter, getLayoutResId, initView and canBack. onCreate
 * runs these hooks in a fixed order so views are bound before initView touches them. Network calls
 * go through getData, which runs a request on the IO scheduler, delivers the result on the main
 * thread tied to the activity lifecycle, and turns the server status or a thrown error into a
 * callback and a toast. Most remaining methods forward to the delegate or SupportHelper.
 */
package com.belvavik.clinic.ui.activity;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonParseException;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.belvavik.clinic.R;
import com.belvavik.clinic.db.Shared;
import com.belvavik.clinic.entity.BaseResponse;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.iview.BaseView;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONException;

/**
 * V and T tie the presenter type to its view type; createPresenter's result is stored without a
 * check, so a subclass may leave presenter null.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends RxAppCompatActivity implements ISupportActivity {
    /**
     * Driven by onCreate, onPostCreate, onDestroy, touch and back events; most fragment navigation
     * methods below forward to it.
     */
    final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; the binding's unbind throws
     * if called a second time.
     */
    private Unbinder unbinder;
    protected T presenter;
    protected Toolbar toolbar;
    public Shared shared;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    /**
     * Decides whether the toolbar shows the up arrow; read only when the layout contains
     * R.id.toolbar.
     */
    protected abstract boolean canBack();

    /**
     * Called once in onCreate before the layout is set; the result may be null.
     */
    protected abstract T createPresenter();

    /**
     * Returning 0 skips setContentView; binding and the toolbar lookup then see whatever content
     * already exists.
     */
    public abstract int getLayoutResId();

    /**
     * Runs last in onCreate, after binding and toolbar setup, so bound views are ready here; a
     * subclass may call it again.
     */
    protected abstract void initView();

    public void onCancel() {

    }

    /**
     * Empty hook called on getData's error path before the failure toast; override it to react to
     * a failed request.
     */
    public void onError() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar is set up before anything else, with dark icons; onDestroy tears it down
        // again.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mDelegate.onCreate(savedInstanceState);

        presenter = createPresenter();
        // The field starts null on each new instance, so every onCreate initialises Shared with
        // this context's default preferences.
        if (shared == null) {
            shared = Shared.getInstance();
            shared.initialize(PreferenceManager.getDefaultSharedPreferences(this));
        }
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // Must follow setContentView: binding looks views up in the content just set, and a
        // missing required view fails here.
        unbinder = ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar has just installed
            // the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(canBack());
        }

        // keep the screen on while the activity is in front
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // One lock per activity, with no timeout: onResume takes it and onPause releases it, so
        // acquire and release stay paired one to one.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("activity--------------调用onActivityResult");
        // forward the result to all fragments and their child fragments
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only fragments currently in the manager and one level of their children get the result;
        // deeper nested fragments are not reached.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);

            List<Fragment> childs = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : childs) {
                child.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The default handling runs only after the fragments have seen the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        wakeLock.release();
        super.onPause();
    }

    /**
     * Order is delegate, status bar, then view bindings, with super last; after unbind the bound
     * view fields are null.
     */
    protected void onDestroy() {
        mDelegate.onDestroy();
        ImmersionBar.with(this).destroy();
        unbinder.unbind();
        super.onDestroy();
    }

    public void showMsg(String msg) {
        // Null or empty messages are dropped, so callers can pass a server message without
        // checking it.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The method's own T shadows the class's presenter type parameter. t chooses whether a
     * successful response's message is toasted; non-zero statuses always toast it. If resp is null
     * the response is only logged.
     */
    public <T> void getData(Observable<BaseResponse<T>> observable, boolean t, onResponse resp) {
        // Request on the IO thread, callbacks on the main thread; bindToLifecycle disposes the
        // subscription at the matching lifecycle event so callbacks don't reach a finished screen.
        observable.doOnSubscribe(disposable -> {

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .unsubscribeOn(Schedulers.io())
                .subscribe(baseResponse -> {
                    Logger.i("回调=" + (resp == null));

                    if (resp != null) {
                        // Status 0 is success and its value goes to onSuccess; any other status,
                        // say 1 with message m, toasts m and then calls onFail(m).
                        if (baseResponse.getStatus() == 0) {

                            resp.onSuccess(baseResponse.getValue());
                            if (t) {
                                showMsg(baseResponse.getMsg());
                            }
                        } else {
                            showMsg(baseResponse.getMsg());
                            resp.onFail(baseResponse.getMsg());
                        }
                    }

                }, throwable -> {
                    // Transport and parse errors bypass resp entirely: onError runs and the text
                    // from failureText is toasted.
                    ThrowableExtension.printStackTrace(throwable);
                    onError();
                    showMsg(failureText(throwable));
                });
    }

    /** The text shown for a request that failed: the failure prefix plus a category. */
    public static String failureText(Throwable throwable) {
        // Example: a ConnectException gives the prefix plus the network category; an
        // IllegalStateException with message x gives the prefix plus x, and a null message appends
        // the text null.
        StringBuffer errorMsg = new StringBuffer();
        errorMsg.append("请求失败：");
        if ((throwable instanceof NetworkErrorException)
                || (throwable instanceof UnknownHostException)
                || (throwable instanceof ConnectException)) {
            errorMsg.append("网络异常");
        } else if ((throwable instanceof SocketTimeoutException)
                || (throwable instanceof InterruptedIOException)
                || (throwable instanceof TimeoutException)) {
            // Chosen for SocketTimeoutException, any other InterruptedIOException (its superclass)
            // and TimeoutException.
            errorMsg.append("请求超时");
        } else if (throwable instanceof ParseException) {
            errorMsg.append("加载失败,请稍后再试！");
        } else if ((throwable instanceof JsonParseException)
                || (throwable instanceof JSONException)
                || (throwable instanceof ParseException)) {
            errorMsg.append("解析错误");
        } else {
            errorMsg.append(throwable.getMessage());
        }
        return errorMsg.toString();
    }


    /**
     * From here down, the methods hand their work to mDelegate or SupportHelper, so fragment
     * navigation for this activity goes through the one delegate instance.
     */
    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return this.mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return this.mDelegate.extraTransaction();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The delegate's post-create step runs after the framework's, once the content is in
        // place.
        this.mDelegate.onPostCreate(savedInstanceState);
    }


    protected void showSoftInput(final View view) {
        SupportHelper.showSoftInput(view);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees the event first; if it returns true, normal dispatch is skipped.
        return this.mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    public void onBackPressed() {
        // Back presses go only to the delegate; super.onBackPressed is not called here.
        this.mDelegate.onBackPressed();
    }

    public FragmentAnimator getFragmentAnimator() {
        return this.mDelegate.getFragmentAnimator();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return this.mDelegate.onCreateFragmentAnimator();
    }

    public void post(final Runnable runnable) {
        this.mDelegate.post(runnable);
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        // Places the first fragment into containerId; the two-argument form leaves back stack and
        // animation choices to the delegate.
        this.mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        this.mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        this.mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        this.mDelegate.showHideFragment(showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        this.mDelegate.showHideFragment(showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        this.mDelegate.start(toFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        this.mDelegate.start(toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        this.mDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        this.mDelegate.startWithPop(toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        this.mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        this.mDelegate.replaceFragment(toFragment, addToBackStack);
    }

    public void pop() {
        this.mDelegate.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        this.mDelegate.setDefaultFragmentBackground(backgroundRes);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(this.getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(this.getSupportFragmentManager(), fragmentClass);
    }

    public void onBackPressedSupport() {
        this.mDelegate.onBackPressedSupport();
    }

}
