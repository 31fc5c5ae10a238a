/*
 * Pages through a fixed array of drawable resource ids, one full-screen ImageView per page, loaded
 * through Glide and played once if it decodes as an animated GIF. instantiateItem returns the
 * ImageView itself as the page key, which isViewFromObject and destroyItem both rely on.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GuideAdapter extends PagerAdapter {
    private Context context;
    private int[] mDatas;

    public GuideAdapter(int[] mDatas, Context context) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).clear(imageView);

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(mDatas[position]).apply(requestOptions).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only a GifDrawable is placed on the view; with setLoopCount(1) it plays through
                // one time after start().
                if (resource instanceof GifDrawable) {
                    GifDrawable drawable = (GifDrawable) resource;
                    drawable.setLoopCount(1);
                    imageView.setImageDrawable(resource);
                    drawable.start();
                }
            }
        });

        // The view is added before the load completes; its drawable is set later from the target
        // callback.
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object mObject) {
        View mView = (View) mObject;
        container.removeView(mView);
    }


    @Override
    public int getCount() {
        return mDatas.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,@NonNull Object object) {
        // Pages match by identity because instantiateItem returns the view it added.
        return view.equals(object);
    }
}
