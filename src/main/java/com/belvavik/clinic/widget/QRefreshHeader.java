/*
 * Extends the classic SmartRefreshLayout header, inflates the refresh_head layout into it, and
 * uses Glide to play the loading_icon drawable in the head_gif image view.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.belvavik.clinic.R;

/**
 * 自定义刷新头，显示加载动画
 */
public class QRefreshHeader extends ClassicsHeader {
    private ImageView headGif;

    public QRefreshHeader(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.refresh_head, this);
        // 初始化View
        initView();
    }

    private void initView() {
        headGif = (ImageView) findViewById(R.id.head_gif);

        // RESOURCE makes Glide keep the decoded image in its disk cache, so later headers can
        // reuse it instead of decoding the drawable again.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Binding the request to this view ties the load to the view's lifecycle, so Glide can
        // cancel it when the view goes away.
        Glide.with(this).load(R.drawable.loading_icon).apply(requestOptions).into(headGif);

    }
}
