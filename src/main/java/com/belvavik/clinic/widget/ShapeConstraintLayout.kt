/*
 * A ConstraintLayout that paints its own background with a GradientDrawable described by XML
 * attributes. The init block reads every attribute once into fields, and each onMeasure pass then
 * configures the one lazily created drawable from them: gradient or solid fill, shape, corners and
 * stroke. It then sets the drawable as the background and may add elevation. Corner positions are
 * a bitmask that is turned into the eight-value radii array GradientDrawable expects.
 */
package com.belvavik.clinic.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import com.belvavik.clinic.R

class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mShapeMode: Int = 0  // 形状
    // 公用
    private var mFillColor: Int = 0  // 填充色
    private var mStrokeColor: Int = 0  // 边框色
    private var mStrokeWidth: Int = 0  // 边框宽度
    // corner 相关
    private var mCornerRadius: Int = 0  // 圆角大小
    private var mCornerPosition = -1  // 圆角的位置，默认全圆角
    // gradient 相关
    private var mStartColor: Int = 0  // 起始色
    private var mEndColor: Int = 0  // 结束色
    private var mOrientation: Int = 0  // 渐变色方向

    /**
     * In pixels, since View.elevation takes pixels rather than dp.
     */
    private val DEFAULT_ELEVATION = 5f

    private var mWithElevation = false  // 是否有阴影

    /**
     * A single instance is reused, so every measure pass mutates and reassigns the same drawable.
     */
    private val mGradientDrawable: GradientDrawable by lazy {
        GradientDrawable()
    }

    companion object {
        /**
         * Each corner is its own bit, so corners combine with or: TOP_LEFT or BOTTOM_RIGHT is
         * 0b101, rounding just those two.
         */
        const val TOP_LEFT = 0b1
        const val TOP_RIGHT = 0b10
        const val BOTTOM_RIGHT = 0b100
        const val BOTTOM_LEFT = 0b1000
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CommonShapeViewGroup).apply {
            mShapeMode = getInt(R.styleable.CommonShapeViewGroup_shape, 0)
            mFillColor = getColor(R.styleable.CommonShapeViewGroup_fillColor, 0xFFFFFFFF.toInt())
            mStrokeColor = getColor(R.styleable.CommonShapeViewGroup_strokeColor, 0)
            mStrokeWidth = getDimensionPixelSize(R.styleable.CommonShapeViewGroup_strokeWidth, 0)
            mCornerRadius = getDimensionPixelSize(R.styleable.CommonShapeViewGroup_radius, 0)
            mCornerPosition = getInt(R.styleable.CommonShapeViewGroup_cornerPosition, -1)
            mStartColor = getColor(R.styleable.CommonShapeViewGroup_startColor, 0xFFFFFFFF.toInt())
            mEndColor = getColor(R.styleable.CommonShapeViewGroup_endColor, 0xFFFFFFFF.toInt())
            mOrientation = getColor(R.styleable.CommonShapeViewGroup_orientation, 0)
            mWithElevation = getBoolean(R.styleable.CommonShapeViewGroup_elavation, false)
            // The TypedArray must be recycled only after all reads above.
            recycle()
        }
    }

    /**
     * The background is rebuilt on every measure, after super has measured the children.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The gradient is used only when both start and end differ from their opaque white
        // default; an explicit white at either end falls back to the solid fill.
        mGradientDrawable.let { d ->
            if (mStartColor != 0xFFFFFFFF.toInt() && mEndColor != 0xFFFFFFFF.toInt()) {
                d.colors = intArrayOf(mStartColor, mEndColor)
                // Values other than 0 or 1 leave the drawable's current orientation unchanged.
                when (mOrientation) {
                    0 -> d.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    1 -> d.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    else -> {
                    }
                }
            } else {
                d.setColor(mFillColor)
            }

            // An unlisted mode keeps whatever shape the drawable already has.
            when (mShapeMode) {
                0 -> d.shape = GradientDrawable.RECTANGLE
                1 -> d.shape = GradientDrawable.OVAL
                2 -> d.shape = GradientDrawable.LINE
                3 -> d.shape = GradientDrawable.RING
            }
            if (mCornerPosition == -1) {
                d.cornerRadius = mCornerRadius.toFloat()
            } else {
                d.cornerRadii = getCornerRadiusByPosition()
            }
            // A zero stroke color skips the stroke whatever its width.
            if (mStrokeColor != 0) {
                d.setStroke(mStrokeWidth, mStrokeColor)
            }
            background = d
            if (mWithElevation) {
                // Elevation exists only from API 21, so older devices get no shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = DEFAULT_ELEVATION
                }
            }
        }
    }

    /**
     * 根据 mCornerPosition 的位置返回圆角半径
     */
    private fun getCornerRadiusByPosition(): FloatArray {
        // Pairs of x and y radii for top-left, top-right, bottom-right and bottom-left. With
        // mCornerPosition 3 and radius 10 the result is [10,10,10,10,0,0,0,0].
        val radius = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        val r = mCornerRadius.toFloat()
        // containsFlag ors the flag into the set and checks nothing changed: 5 or 1 is 5, so it is
        // contained, while 5 or 2 is 7, so it is not.
        if (containsFlag(mCornerPosition, TOP_LEFT)) {
            radius[0] = r
            radius[1] = r
        }
        if (containsFlag(mCornerPosition, TOP_RIGHT)) {
            radius[2] = r
            radius[3] = r
        }
        if (containsFlag(mCornerPosition, BOTTOM_RIGHT)) {
            radius[4] = r
            radius[5] = r
        }
        if (containsFlag(mCornerPosition, BOTTOM_LEFT)) {
            radius[6] = r
            radius[7] = r
        }
        return radius
    }

    /**
     * 判断指定位置是否包含 flag
     * @param flagSet 传入的位置
     * @param flag 比较的位置
     */
    private fun containsFlag(flagSet: Int, flag: Int) = flag or flagSet == flagSet
}
