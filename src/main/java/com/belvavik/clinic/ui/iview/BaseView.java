package com.belvavik.clinic.ui.iview;

/**
 * Description: View 层基础接口
 */
public interface BaseView {

    // 数据加载失败的回调
    void loadFail(Object msg);

    //请求出错的回调,网络无连接，服务出错等原因造成
    void loadError(Object error);
}
