/*
 * Plays one GIF guide page: the drawable resource id passed to newInstance is loaded with Glide
 * when the view is first set up. The drawable is shown only if it is an animated GIF, which then
 * plays once. onCreate must store the id before onLazyInitView starts the load.
 */
package com.belvavik.clinic.ui.fragment.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvavik.clinic.R;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

/**
 * 新手指引页，播放一次传入的GIF
 */
public class GuideFg extends LazyFragment {
    public static GuideFg newInstance(int posttype) {
        GuideFg fragment = new GuideFg();
        Bundle args = new Bundle();
        args.putInt("posttype", posttype);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.gif_image)
    ImageView gif_image;
    /**
     * Resource id read from the "posttype" argument; without arguments it stays 0.
     */
    private int imageId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageId = args.getInt("posttype");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading into a SimpleTarget rather than straight into the ImageView gives access to the
        // decoded drawable, so the loop count can be set before playback.
        Glide.with(_mActivity)
                .load(imageId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A resource that does not decode as a GIF is never set on the ImageView,
                        // so the page stays blank.
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            // A loop count of 1 plays the animation once and stops on the last
                            // frame.
                            gifDrawable.setLoopCount(1);
                            /**
                             * 设置给ImageView
                             */
                            gif_image.setImageDrawable(resource);
                            gifDrawable.start();
                        }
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
        return R.layout.fg_guide;
    }
}
