/* Stand-in for circleDialog (com.mylhyl.circledialog), which no registry serves: only the members this app calls. */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

/**
 * Lets the caller change the dialog window settings.
 */
public interface ConfigDialog {

    void onConfig(DialogParams params);
}
