/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation;

import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** An activity whose fragments are stacked by a {@link SupportActivityDelegate}. */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    void post(Runnable runnable);

    void onBackPressed();

    /** Called when no fragment has taken a back press. */
    void onBackPressedSupport();

    boolean dispatchTouchEvent(MotionEvent ev);
}
