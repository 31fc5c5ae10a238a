/*
 * Base class for presenters: it holds the host view weakly and runs network observables that emit
 * BaseResponse. For an RxAppCompatActivity or RxFragment host, the request runs on the io
 * scheduler, delivers on the main thread and is bound to the host lifecycle. getData routes each
 * response by status to an onResponse callback, turns errors into a toast plus a view callback,
 * and keeps every subscription in one CompositeDisposable. Construct it with the host, call
 * getData as often as needed, and call detachView when the host is destroyed.
 */
package com.belvavik.clinic.ui.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.belvavik.clinic.App;
import com.belvavik.clinic.entity.BaseResponse;
import com.belvavik.clinic.ui.activity.MainActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.iview.BaseView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class BasePresenter<V extends BaseView> {
    //每页数量
    protected int pageSize = 10;

    //操作View的弱引用
    protected WeakReference<V> iView;

    private Object object;

    private LayoutInflater inflate;

    //管理Disposable 的容器。
    private CompositeDisposable compositeDisposable;

    //上下文
    protected Context context;

    //全局的Toast
    private Toast toast;
    private TextView infoTxt;

    /**
     * constructor
     */
    public BasePresenter(Object host) {
        // Uses the application context rather than the host, so toasts and the inflater keep no
        // reference to an activity or fragment.
        this.context = App.getInstance();
        this.object = host;
        // The cast is unchecked and erased, so a host that does not implement V fails only when a
        // V method is called on it.
        this.iView = new WeakReference<>((V) host);
        this.inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field is always null at this point, so a new container is created and the following
        // clear has nothing to remove.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.clear();
    }

    //回调 onResponse
    public interface onResponse<T> {
        void onSuccess(T data);

        void onFail(Object response);
    }

    /**
     * 获得需要View
     *
     * @return 未绑定时返回null
     */
    @SuppressWarnings("unchecked")
    protected V getView() {
        // Returns null once the host has been garbage collected, so callers must handle a null
        // view.
        return isViewAttached() ? this.iView.get() : null;
    }

    /**
     * View是否绑定
     *
     * @return 是否绑定了View
     */
    private boolean isViewAttached() {
        //若弱引用iview 不为空，并且iview拥有的对象不为空，则说明绑定了。
        return this.iView != null && this.iView.get() != null;
    }

    /**
     * @param <T>           数据的泛型
     * @param observable    需要被观察的数据源
     * @param bindLifecycle 是否显示加载框（当前未使用）
     * @return 切换线程并绑定生命周期后的数据源
     */
    @SuppressWarnings("unchecked")
    private <T> Observable getObservable(Observable<BaseResponse<T>> observable, Object host, final boolean bindLifecycle) {
        // For an activity host, work runs on io, results arrive on the main thread, and
        // bindToLifecycle ends the subscription at the matching lifecycle event.
        if (host instanceof RxAppCompatActivity) {
            return observable
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())     /*指定接收者所在的调用线程*/
                    .compose(((RxAppCompatActivity) host).bindToLifecycle())   /*绑定RxActivity的生命周期*/
                    .unsubscribeOn(Schedulers.io());
        }

        // Same chain as the activity branch, but bound to the fragment's lifecycle.
        if (host instanceof RxFragment) {
            return observable.doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())     /*指定接收者所在的调用线程*/
                    .compose(((RxFragment) host).bindToLifecycle())   /*绑定RxFragment的生命周期*/
                    .unsubscribeOn(Schedulers.io());
        }
        // Any other host gets the source unchanged: no thread switching and no lifecycle binding,
        // so callbacks run on whatever thread the source emits on.
        return observable;
    }

    /**
     * @param <T>                数据的泛型
     * @param observable         需要被观察的数据源
     * @param bindLifecycle      是否显示加载框（当前未使用）
     * @param onResponseResult 回调到Model 层
     */
    public <T> void getData(Observable<BaseResponse<T>> observable, final boolean bindLifecycle, final onResponse<T> onResponseResult) {
        // Subscribes the prepared observable with a success consumer that dispatches on status and
        // an error consumer that reports failures, then stores the Disposable.
        Disposable disposable = getObservable(observable, this.object, bindLifecycle)

                /*使用subscribe操作符进行接收*/
                .subscribe(
                        /**
                         * Consumer 接受服务器返回的数据并进行展示
                         */
                        new Consumer<BaseResponse<T>>() {
                            @Override
                            public void accept(BaseResponse<T> response) throws Exception {

                                if (response == null) {
                                    Logger.i("返回格式不对呀？？？？？？？？");
                                }
                                if (onResponseResult == null) {
                                    throw new Exception("this interface is not null");
                                }

                                // Status 0 is success and only the payload from getValue reaches
                                // the callback.
                                if (response.getStatus() == 0) {
                                    onResponseResult.onSuccess(response.getValue());
                                } else if (response.getStatus() == 6) {

                                    // Status 6 only logs the host type; neither onSuccess nor
                                    // onFail is called.
                                    if (object instanceof MainActivity) {
                                        Logger.i("当前是-----------MainActivity");
                                    } else if (object instanceof LazyFragment) {
                                        Logger.i("当前是-----------LazyFragment");
                                    }
                                } else {
                                    //加载失败
                                    onResponseResult.onFail(response);
                                    // Any other status calls onFail with the whole response first;
                                    // for example, status 3 with msg "x" calls onFail and then
                                    // shows "x". A null msg skips the toast, and showMsgInfo also
                                    // drops an empty one.
                                    if (response.getMsg() == null) {
                                        return;
                                    }
                                    showMsgInfo(response.getMsg());
                                }
                            }
                        },

                        /**
                         * 处理当请求出错时的服务器异常(网络走不通等原因)
                         */
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                e.printStackTrace();
                                StringBuffer sbInfo = new StringBuffer();
                                sbInfo.append("请求失败：");
                                // Checks run in this order and pick the suffix after "请求失败：". An
                                // UnknownHostException gives "请求失败：网络异常" and a
                                // SocketTimeoutException gives "请求失败：请求超时". Unmatched errors
                                // append getMessage(), and a null message appends the text "null".
                                if (e instanceof NetworkErrorException || e instanceof UnknownHostException || e instanceof ConnectException) {
                                    sbInfo.append("网络异常");
                                } else if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException || e instanceof TimeoutException) {
                                    sbInfo.append("请求超时");
                                } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                                    sbInfo.append("解析错误");
                                } else {
                                    sbInfo.append(e.getMessage());
                                }
                                // The view gets the raw exception message, while the toast shows
                                // the prefixed, classified text.
                                getView().loadError(e.getMessage());
                                showMsgError(sbInfo.toString());
                            }
                        }
                );

        // Kept so that detachView can cancel a request that is still running.
        this.compositeDisposable.add(disposable);
    }



    /**
     * 显示错误信息提示'error'
     *
     * @param msg 要显示的消息内容
     */
    public void showMsgError(String msg) {
        // Null or empty messages are ignored; otherwise a short toast is shown on the application
        // context.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();


    }

    /**
     * 显示提示信息'info'
     *
     * @param msg 要显示的消息内容
     */
    public void showMsgInfo(String msg) {
        // Same behavior as showMsgError; the separate methods differ only in name.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示成功提醒信息'success'
     *
     * @param msg 要显示的消息内容
     */
    public void showMsgOk(String msg) {
        // Same behavior as showMsgError and showMsgInfo.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在Activity 生命周期销毁时，将订阅的网络请求解绑放
     */
    public void detachView() {
        // Disposing cancels every tracked request. Because the container stays disposed, any
        // Disposable that getData adds afterwards is disposed at once, as RxJava does.
        if (this.compositeDisposable != null && !this.compositeDisposable.isDisposed()) {
            this.compositeDisposable.dispose();
            this.compositeDisposable.clear();
        }

    }


}
