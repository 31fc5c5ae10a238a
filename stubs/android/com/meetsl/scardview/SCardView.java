/* Stand-in for SCardView (com.meetsl.scardview), which no registry serves: only the members this app calls. */
package com.meetsl.scardview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * A card container used in layouts. The support CardView supplies the corners, elevation and
 * padding; the shadow styling of the original library is not reproduced.
 */
public class SCardView extends CardView {

    public SCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
