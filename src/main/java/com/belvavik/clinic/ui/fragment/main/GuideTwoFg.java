/*
 * Shows the second guide page by playing the guide_two GIF once in gif_image. The page is built
 * through newInstance, which puts its int into the arguments under "posttype". Its work happens in
 * onLazyInitView after the base class's own handling. Glide delivers the decoded image to a
 * callback that shows and starts it and then records success in hasLoad.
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

public class GuideTwoFg extends LazyFragment {
    
    @BindView(R.id.gif_image) ImageView gif_image;

    private boolean hasLoad = false;

    public static GuideTwoFg newInstance (int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("posttype", i);
        GuideTwoFg guideTwoFg = new GuideTwoFg();
        guideTwoFg.setArguments(bundle);
        return guideTwoFg;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    protected int getLayoutResId() {
        return R.layout.fg_guide_two;
    }

    protected boolean canBack() {
        return true;
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        // Skips the request once a GIF has been displayed, so a later call here doesn't load and
        // restart it.
        if (!hasLoad) {
            Glide.with(_mActivity).load(R.drawable.guide_two).into(new SimpleTarget<Drawable>() {

                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    if (drawable instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) drawable;
                        gifDrawable.setLoopCount(1);
                        // Attached to the view before start(), so frames drawn as the animation
                        // runs land in the visible ImageView.
                        gif_image.setImageDrawable(drawable);
                        gifDrawable.start();
                        hasLoad = true;
                    }
                }
            });
        }
    }
}
