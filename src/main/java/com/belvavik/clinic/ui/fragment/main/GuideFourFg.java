/*
 * Fourth guide page: it loads the fixed guide_four drawable with Glide and, if it decodes as a
 * GIF, plays it once in gif_image. hasLoad stops later onLazyInitView calls from loading and
 * restarting the animation after it has been shown. The int passed to newInstance is stored in the
 * arguments, but this page always shows the same drawable.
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
 * 描述:新手指引第四页
 */

public class GuideFourFg extends LazyFragment {
    public static GuideFourFg newInstance(int posttype) {
        GuideFourFg fragment = new GuideFourFg();
        Bundle args = new Bundle();
        args.putInt("posttype", posttype);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.gif_image)
    ImageView gif_image;
    /**
     * Becomes true only after the GIF has been set and started; it is never reset.
     */
    private boolean hasLoad=false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Because the flag is set only in the callback, a second call before the first load
        // finishes would start another load.
        if (!hasLoad){
            Glide.with(_mActivity)
                    .load(R.drawable.guide_four)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                // One loop means the animation stops on its last frame.
                                gifDrawable.setLoopCount(1);
                                gif_image.setImageDrawable(resource);
                                gifDrawable.start();
                                // A non-GIF result leaves hasLoad false, so the next lazy init
                                // tries the load again.
                                hasLoad = true;
                            }
                        }
                    });
        }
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
        return R.layout.fg_guide_four;
    }
}
