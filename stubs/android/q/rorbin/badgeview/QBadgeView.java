/* Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: only the members this app calls. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Plain badge: draws its number ("99+" above 99, nothing for 0) in a filled round mark over the
 * target's end, through the target's overlay, with the look settings it is given. The app never
 * lets the badge be dragged, so it has no drag.
 */
public class QBadgeView extends View implements Badge {
    private View targetView;
    private int badgeNumber;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mark = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private int badgeGravity = Gravity.END | Gravity.TOP;
    /**
     * Size, padding and colours start at zero here, so nothing readable is drawn until they are
     * set; the library starts with visible defaults.
     */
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
        view.getOverlay().add(mark);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                mark.setBounds(0, 0, right - left, bottom - top));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        mark.invalidateSelf();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    private void drawBadge(Canvas canvas) {
        // Negative numbers draw nothing, like 0; the library draws a plain dot for them.
        if (badgeNumber <= 0) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        paint.setTextSize(badgeTextSizePx);
        float height = badgeTextSizePx + 2 * badgePaddingPx;
        float width = Math.max(height, paint.measureText(text) + 2 * badgePaddingPx);
        // Only CENTER_VERTICAL is read from the gravity, and the badge always sits at the end; the
        // library also honours start, bottom and center.
        float top = (badgeGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL
                ? (mark.getBounds().height() - height) / 2 : 0;
        RectF shape = new RectF(mark.getBounds().right - width, top, mark.getBounds().right, top + height);
        paint.setColor(badgeBackgroundColor);
        if (showShadow) {
            paint.setShadowLayer(2, 0, 1, 0x66000000);
        }
        canvas.drawRoundRect(shape, height / 2, height / 2, paint);
        paint.clearShadowLayer();
        paint.setColor(badgeTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, shape.centerX(), shape.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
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
        // Only stored and never called; in the library a non-null listener also makes the badge
        // draggable.
        dragStateChangedListener = listener;
        return this;
    }
}
