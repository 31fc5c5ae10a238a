/*
 * Shows the third guide page, an animated GIF played once, inside a fragment whose view is set up
 * lazily. newInstance stores the given int under "posttype" in the arguments. On lazy view init,
 * unless a GIF has already been shown, Glide fetches guide_three with a request tied to the
 * hosting activity and hands the result to an anonymous target.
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

public class GuideThreeFg extends LazyFragment {

    @BindView(R.id.gif_image) ImageView gif_image;

    private boolean hasLoad = false;

    public static GuideThreeFg newInstance (int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("posttype", i);
        GuideThreeFg guideThreeFg = new GuideThreeFg();
        guideThreeFg.setArguments(bundle);
        return guideThreeFg;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    protected int getLayoutResId() {
        return R.layout.fg_guide_three;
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
            // SimpleTarget is not bound to the ImageView, so the callback below decides what to
            // display. Anything that is not a GifDrawable is dropped and hasLoad stays false,
            // letting the next lazy init try again.
            Glide.with(_mActivity).load(R.drawable.guide_three).into(new SimpleTarget<Drawable>() {

                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    if (drawable instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) drawable;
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
