/* Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves: only the members this app calls. */
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
