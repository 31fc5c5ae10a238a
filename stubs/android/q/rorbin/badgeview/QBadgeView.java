/* Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: only the members this app calls. */
package q.rorbin.badgeview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Plain badge: keeps the target and the look settings it is given. The app never gives it a
 * number or text, so there is nothing to draw and no badge to drag; it is never attached.
 */
public class QBadgeView extends View implements Badge {
    private View targetView;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float badgeTextSizePx;
    private float badgePaddingPx;
    private int badgeBackgroundColor;
    private int badgeTextColor;
    private boolean showShadow;
    private OnDragStateChangedListener dragStateChangedListener;

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge bindTarget(View view) {
        if (view == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        targetView = view;
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        badgeTextSizePx = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size;
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        badgePaddingPx = isDpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding,
                getResources().getDisplayMetrics()) : padding;
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        badgeBackgroundColor = color;
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        badgeTextColor = color;
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragStateChangedListener = listener;
        return this;
    }
}
