/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

/** A view shown at the top of a SmartRefreshLayout while a refresh runs. */
public interface RefreshHeader {
    @NonNull
    View getView();

    /** Called when a refresh starts. */
    void onStartRefresh(@NonNull RefreshLayout layout);

    /** Called when the refresh ends, with its outcome. */
    void onFinish(@NonNull RefreshLayout layout, boolean success);
}
