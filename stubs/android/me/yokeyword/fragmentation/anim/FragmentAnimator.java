/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation.anim;

/**
 * The transition animations of a fragment stack. The stand-in plays none, so it only carries the
 * animation resources it is given.
 */
public class FragmentAnimator {
    private final int enter;
    private final int exit;

    public FragmentAnimator() {
        this(0, 0);
    }

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
