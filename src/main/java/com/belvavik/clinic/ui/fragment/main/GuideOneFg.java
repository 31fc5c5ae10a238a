/*
 * Shows the first guide page as a GIF that plays a single time. A static factory packs an int into
 * the arguments. When the base class triggers lazy view init, Glide loads the guide_one drawable.
 * The callback then shows it in gif_image and starts it only if it decoded as a GifDrawable. The
 * hasLoad flag, set in that callback, keeps later lazy inits from loading and replaying it.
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

public class GuideOneFg extends LazyFragment {
    
    @BindView(R.id.gif_image) ImageView gif_image;

    /**
     * Becomes true only after a GIF has been shown, and stays false if the load never delivers a
     * GifDrawable.
     */
    private boolean hasLoad = false;

    public static GuideOneFg newInstance (int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("posttype", i);
        GuideOneFg guideOneFg = new GuideOneFg();
        guideOneFg.setArguments(bundle);
        return guideOneFg;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    protected int getLayoutResId() {
        return R.layout.fg_guide_one;
    }

    protected boolean canBack() {
        return true;
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        if (!hasLoad) {
            Glide.with(_mActivity).load(R.drawable.guide_one).into(new SimpleTarget<Drawable>() {

                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    if (drawable instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) drawable;
                        // A loop count of one makes the animation run once rather than repeat.
                        gifDrawable.setLoopCount(1);
                        gif_image.setImageDrawable(drawable);
                        gifDrawable.start();
                        hasLoad = true;
                    }
                }
            });
        }
    }
}
