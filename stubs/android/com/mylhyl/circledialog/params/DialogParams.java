/* Stand-in for circleDialog (com.mylhyl.circledialog), which no registry serves: only the members this app calls. */
package com.mylhyl.circledialog.params;

/**
 * Window settings of a CircleDialog.
 */
public class DialogParams {

    /** Window gravity; 0 keeps the platform default (centered). */
    public int gravity;
    public boolean canceledOnTouchOutside = true;
    /** Pressed color of items and buttons (kept, not drawn by the stand-in). */
    public int backgroundColorPress;
    /** Window animation style resource; 0 means none set. */
    public int animStyle;
}
