/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** An activity whose fragments are stacked by a {@link SupportActivityDelegate}. */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    FragmentAnimator onCreateFragmentAnimator();

    /** Called when no fragment has taken a back press. */
    void onBackPressedSupport();
}
