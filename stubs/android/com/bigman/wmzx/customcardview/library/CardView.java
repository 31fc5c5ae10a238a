/* Stand-in for CustomCardView (com.bigman.wmzx.customcardview.library), which no registry serves: only the members this app calls. */
package com.bigman.wmzx.customcardview.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A card container used in layouts. The support CardView supplies the corners, elevation and
 * padding; the custom shadow colors of the original library are not reproduced.
 */
public class CardView extends android.support.v7.widget.CardView {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
