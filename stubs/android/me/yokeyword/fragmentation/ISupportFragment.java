/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** A fragment that can be stacked by a {@link SupportActivityDelegate}. */
public interface ISupportFragment {
    /** Launch mode of start(fragment, mode): always a new fragment on top. */
    int STANDARD = 0;

    SupportFragmentDelegate getSupportDelegate();

    /** Called once, the first time the fragment becomes visible. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    /** Result handed to the fragment that started this one for a result, when this one is popped. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Returns true when the fragment has handled the back press itself. */
    boolean onBackPressedSupport();
}
