package com.belvavik.clinic.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.BaseResponse;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.BaseActivity;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen of the app's fragments. It inflates and binds the layout, installs the layout's
 * toolbar as the action bar while the screen is visible, initialises the screen lazily the first
 * time it is seen, runs requests tied to the fragment lifecycle, and moves through the
 * activity's fragment stack.
 */
public abstract class LazyFragment extends RxFragment implements ISupportFragment {
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    private Unbinder unbinder;
    protected FragmentActivity _mActivity;
    protected FragmentActivity activity;
    protected BasePresenter presenter;
    protected Toolbar toolbar;
    protected View rootView;
    protected ImmersionBar immersionBar;
    // paging of list screens: pageIndex starts at 1, total is the server's record count
    protected int pageIndex = 1;
    protected int pagesize = 10;
    protected int total;
    // counts a list screen's requests, so that only the latest reply updates its list
    protected int requestSeq;
    protected boolean isKeyBordShow;

    protected abstract int getLayoutResId();

    protected abstract BasePresenter createPresenter();

    protected abstract boolean canBack();

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
        activity = _mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        toolbar = rootView.findViewById(R.id.toolbar);
        setHasOptionsMenu(toolbar != null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        mDelegate.onDestroyView();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** First time the screen is seen: its views are ready. */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        installToolbar();
    }

    /** Each time the screen comes into view. */
    @Override
    public void onSupportVisible() {
        installToolbar();
        if (getParentFragment() == null) {
            initImmersionBar();
        }
    }

    @Override
    public void onSupportInvisible() {
    }

    private void installToolbar() {
        if (toolbar != null && _mActivity instanceof AppCompatActivity) {
            ((AppCompatActivity) _mActivity).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) _mActivity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(canBack());
            }
        }
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Toolbar back and the back key: leave this screen. */
    public void backClick() {
        ((ISupportActivity) _mActivity).onBackPressedSupport();
    }

    @Override
    public boolean onBackPressedSupport() {
        backClick();
        return true;
    }

    /**
     * Whether the list request numbered seq has been overtaken by a newer one, whose reply is the
     * one to show. An overtaken load-more (a page above 1) still ends the load it started.
     */
    protected boolean overtaken(int seq, int requestPage, SmartRefreshLayout refreshLayout) {
        if (seq == requestSeq) {
            return false;
        }
        if (requestPage > 1) {
            refreshLayout.finishLoadMore(false);
        }
        return true;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread, disposed with this
     * fragment's lifecycle. Status 0 calls onSuccess, and t decides whether the server's message is
     * shown then; any other status calls onFail with the message, which the screen shows itself.
     * A failed request shows its category.
     */
    @SuppressWarnings("unchecked")
    public <T> void getData(Observable<BaseResponse<T>> observable, boolean t, onResponse resp) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResponse<T>>bindToLifecycle())
                .unsubscribeOn(Schedulers.io())
                .subscribe(baseResponse -> {
                    if (resp == null) {
                        return;
                    }
                    if (baseResponse.getStatus() == 0) {
                        resp.onSuccess(baseResponse.getValue());
                        if (t) {
                            showMsgInfo(baseResponse.getMsg());
                        }
                    } else {
                        resp.onFail(baseResponse.getMsg());
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    showMsgError(BaseActivity.failureText(throwable));
                });
    }

    public void showMsgInfo(String msg) {
        if (TextUtils.isEmpty(msg) || _mActivity == null) return;
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMsgError(String msg) {
        showMsgInfo(msg);
    }

    protected void hideSoftInput() {
        mDelegate.hideSoftInput();
    }

    protected void showSoftInput(View view) {
        mDelegate.showSoftInput(view);
    }

    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    /** Opens a screen on the activity's stack, also from a fragment nested in another. */
    public void startBrotherFragment(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    public void pop() {
        mDelegate.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }
}
