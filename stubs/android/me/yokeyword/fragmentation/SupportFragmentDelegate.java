/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Does an ISupportFragment's work: tells it when it becomes visible to the user (once through
 * onLazyInitView, then each time through onSupportVisible), and runs the stack operations it asks
 * for on the activity's stack, which holds the fragment or its outermost parent.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private Bundle savedInstanceState;
    private boolean resumed;
    private boolean visible;
    private boolean lazyInitDone;

    private ISupportFragment requester;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onResume() {
        resumed = true;
        updateVisibility();
    }

    public void onPause() {
        resumed = false;
        updateVisibility();
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility();
    }

    public void onDestroyView() {
        resumed = false;
        visible = false;
        lazyInitDone = false;
    }

    public boolean isSupportVisible() {
        return visible;
    }

    private void updateVisibility() {
        Fragment parent = fragment.getParentFragment();
        boolean parentVisible = !(parent instanceof ISupportFragment)
                || ((ISupportFragment) parent).getSupportDelegate().isSupportVisible();
        boolean nowVisible = resumed && !fragment.isHidden() && fragment.getUserVisibleHint() && parentVisible;
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) {
                    ((ISupportFragment) child).getSupportDelegate().updateVisibility();
                }
            }
        }
    }

    /** The fragment that holds this one's place in the activity's stack. */
    private Fragment stackFragment() {
        Fragment f = fragment;
        while (f.getParentFragment() != null) {
            f = f.getParentFragment();
        }
        return f;
    }

    /**
     * Starts the new fragment in the stack of the outermost parent fragment, so a child fragment's
     * start lands in the activity's stack; in Fragmentation, start works in the fragment's own
     * FragmentManager, so a child's start stays in its parent's child stack.
     */
    public void start(ISupportFragment toFragment) {
        FragmentStack.start(stackFragment(), FragmentStack.of(toFragment), ISupportFragment.STANDARD);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.startForResult(stackFragment(), FragmentStack.of(toFragment), requestCode, support);
    }

    /**
     * Pops the outermost parent's stack, and popTo below does the same, where Fragmentation pops
     * the fragment's own FragmentManager.
     */
    public void pop() {
        FragmentStack.pop(stackFragment().getFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(stackFragment().getFragmentManager(), targetFragmentClass, includeTargetFragment, null);
    }

    void expectResult(ISupportFragment requester, int requestCode) {
        this.requester = requester;
        this.requestCode = requestCode;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    /** After this fragment left the stack: its result goes to the fragment that asked for it. */
    void deliverResult() {
        if (requester != null) {
            ISupportFragment target = requester;
            requester = null;
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    public void hideSoftInput() {
        View view = fragment.getView();
        if (view == null && fragment.getActivity() != null) {
            view = fragment.getActivity().getWindow().getDecorView();
        }
        SupportHelper.hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }
}
