/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * The stack work on a support FragmentManager. Each started fragment is added over the one that
 * started it, which is hidden, in a back-stack transaction named after the new fragment's class;
 * popping that transaction shows the previous fragment again.
 */
final class FragmentStack {
    private static final String CONTAINER = "fragmentation_container";

    private FragmentStack() {
    }

    static Fragment of(ISupportFragment f) {
        return (Fragment) f;
    }

    private static Bundle args(Fragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        return args;
    }

    private static String tag(Fragment f) {
        return f.getClass().getName();
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commitNow();
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, Fragment to, boolean addToBackStack) {
        args(to).putInt(CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag(to));
        if (addToBackStack) {
            ft.addToBackStack(tag(to)).commitAllowingStateLoss();
        } else {
            commit(fm, ft);
        }
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = of(fragments[i]);
            args(f).putInt(CONTAINER, containerId);
            ft.add(containerId, f, tag(f));
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        commit(fm, ft);
    }

    /** Shows one fragment and hides the given one, or, with none given, every other one. */
    static void showHide(FragmentManager fm, Fragment show, Fragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide != null) {
            ft.hide(hide);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != show && f instanceof ISupportFragment) {
                    ft.hide(f);
                }
            }
        }
        commit(fm, ft);
    }

    /** Any mode but STANDARD returns to the fragment of that class already in the stack, if any. */
    static void start(Fragment from, Fragment to, int launchMode) {
        FragmentManager fm = from.getFragmentManager();
        if (launchMode != ISupportFragment.STANDARD) {
            Fragment existing = fm.findFragmentByTag(tag(to));
            if (existing != null) {
                if (existing != from) {
                    popTo(fm, existing.getClass(), false, null);
                }
                return;
            }
        }
        args(to).putInt(CONTAINER, args(from).getInt(CONTAINER));
        FragmentTransaction ft = fm.beginTransaction()
                .add(args(from).getInt(CONTAINER), to, tag(to))
                .hide(from)
                .addToBackStack(tag(to));
        if (fm.isStateSaved()) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
            fm.executePendingTransactions();
        }
    }

    static void startForResult(Fragment from, Fragment to, int requestCode, ISupportFragment requester) {
        ((ISupportFragment) to).getSupportDelegate().expectResult(requester, requestCode);
        start(from, to, ISupportFragment.STANDARD);
    }

    /** Starts a fragment in place of the given one, which leaves the stack. */
    static void startWithPop(Fragment from, Fragment to) {
        FragmentManager fm = from.getFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && top(fm) == from) {
            pop(fm);
            ISupportFragment top = SupportHelper.getTopFragment(fm);
            start(of(top), to, ISupportFragment.STANDARD);
        } else {
            int container = args(from).getInt(CONTAINER);
            args(to).putInt(CONTAINER, container);
            commit(fm, fm.beginTransaction().remove(from).add(container, to, tag(to)));
        }
    }

    static void replace(Fragment from, Fragment to, boolean addToBackStack) {
        FragmentManager fm = from.getFragmentManager();
        int container = args(from).getInt(CONTAINER);
        args(to).putInt(CONTAINER, container);
        FragmentTransaction ft = fm.beginTransaction().replace(container, to, tag(to));
        if (addToBackStack) {
            ft.addToBackStack(tag(to));
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** The fragment added by the newest back-stack transaction. */
    private static Fragment top(FragmentManager fm) {
        int n = fm.getBackStackEntryCount();
        return n == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(n - 1).getName());
    }

    /** Pops the newest fragment and hands its result to the fragment that asked for one. */
    static void pop(FragmentManager fm) {
        Fragment popped = top(fm);
        if (popped == null) {
            return;
        }
        if (fm.isStateSaved()) {
            fm.popBackStack();
        } else {
            fm.popBackStackImmediate();
        }
        if (popped instanceof ISupportFragment) {
            ((ISupportFragment) popped).getSupportDelegate().deliverResult();
        }
    }

    /** Pops back to the newest fragment of the given class, and that one too when includeTarget. */
    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget, Runnable after) {
        int n = fm.getBackStackEntryCount();
        for (int i = n - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (target.getName().equals(entry.getName())) {
                fm.popBackStackImmediate(entry.getId(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                if (after != null) after.run();
                return;
            }
        }
        // The target is a root fragment, below every back-stack entry.
        if (n > 0 && !includeTarget && fm.findFragmentByTag(target.getName()) != null) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (after != null) after.run();
    }
}
