/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation.anim;

/** The transition animations of a fragment stack; the stand-in plays none. */
public class FragmentAnimator {
}
