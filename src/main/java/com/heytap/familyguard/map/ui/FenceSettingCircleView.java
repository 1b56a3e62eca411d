/*
 * Draws an editable circular fence over a map: a filled circle with a stroked ring, a dashed
 * radius line, a center marker, a drag handle on the ring's right edge, a meter label and a
 * one-time hint bubble. Radii are kept in pixels, and setCircleRadius supplies the
 * meters-per-pixel scale. A horizontal drag of the handle turns pixels into meters, clamped to
 * 100–2000 and rounded down to tens. onDraw must run before touches are handled, because
 * drawTouchDot and drawTextTips store the handle position and the close-button hit box that
 * inTouchableArea reads. The meter result goes to the listener when a touch ends.
 */
package com.heytap.familyguard.map.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.heytap.familyguard.common.utils.sp.SharedPrefUtil;
import com.heytap.familyguard.map.R;

/**
 * 这个view里的circle用的半径是使用pixel单位,外部传入和传出需要转化为米
 */

public class FenceSettingCircleView extends View {
    private final static String TAG = "FenceSettingCircleView";
    //虚线
    private static final float[] LINE_DASH_EFFECT = {18, 8};

    /**
     * Half the ring stroke width. Android centers a stroke on its path, so drawing the ring at
     * mCircleRadius plus this value puts its inner edge exactly at the fill's edge.
     */
    private final int mCircleRadiusAdjust;
    private final int mRadiusTouchDot;
    private final int mNeedleSectorStrokeWidth;
    /**
     * Half the side of the square hit box around the drag handle: the dot radius plus an extra
     * margin.
     */
    private final int mTouchDistance;
    private final int mTextMarginBottom;
    private final int mTextTipsTriangleHeight;
    private final int mTextTipsTriangleWidth;
    private final int mTipsRectOffsetLeft;
    private final int mTipsTopSpace;
    private final int mTipsRectHeight;
    private final int mTipsTextRectSpace;
    private final int mTipsBitmapTextSpace;
    private final Paint mPaintCircle;
    private final Paint mPaintFill;
    private final Paint mPaintLine;
    private final Paint mPaintDot;
    private final Paint mPaintNeedleSector;
    private final Paint mPaintText;
    private final Paint mRectBackPaint;
    private final Paint mPaintTipsText;

    /**
     * Corners of the close-button hit box. drawTextTips fills them and isTouchingTipsClosing reads
     * them.
     */
    private float[] mTipsBitmapStart = {0, 0};
    private float[] mTipsBitmapEnd = {0, 0};
    private Drawable mCenterDot;
    /**
     * Radius of the drawn circle in pixels. The initial 336 is used until setCircleRadius is
     * called.
     */
    private float mCircleRadius = 336;
    private float mDownX = 0f;
    private float mTouchCenterX;
    private float mTouchCenterY;
    private float mDownCircleRadius = 0f;
    /**
     * Meters per pixel. The value -1 means not yet set, and drawText then skips the label.
     */
    private float mScale = -1f;


    /**
     * Filled lazily by getCenter unless setCenter supplies it first.
     */
    private Point mCenter = null;
    private onRadiusChangedListener mRadiusChangedListener;

    private String mStrUnit = "";
    private String mStrText = "";
    private String mStrTextTips = "";
    private boolean mIsTouching = false;
    /**
     * Radius in meters, shown in the label and reported to the listener.
     */
    private int mRadiusInMeter = 0;
    /**
     * True once the hint bubble is dismissed. It is loaded from a preference, so the hint stays
     * hidden across view instances.
     */
    private boolean mFirstTipsIsShowed = false;

    public FenceSettingCircleView(Context context) {
        this(context, null);
    }

    public FenceSettingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FenceSettingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        int strokeColor = resources.getColor(R.color.fence_stroke_color);
        int fillColor = resources.getColor(R.color.fence_fill_color);
        int lineWidth = resources.getDimensionPixelSize(R.dimen.map_setting_line_width);
        int strokeWidth = resources.getDimensionPixelSize(R.dimen.fence_stroke_width);

        mCircleRadiusAdjust = strokeWidth / 2;
        mRadiusTouchDot = resources.getDimensionPixelSize(R.dimen.map_setting_radius_touch_dot);
        mNeedleSectorStrokeWidth = resources.getDimensionPixelSize(R.dimen.map_setting_sector_stroke_width);
        mTouchDistance = mRadiusTouchDot + resources.getDimensionPixelSize(R.dimen.map_setting_touch_distance_adjust);
        mTextMarginBottom = resources.getDimensionPixelSize(R.dimen.map_setting_radius_text_margin_bottom);
        mTextTipsTriangleHeight = resources.getDimensionPixelSize(R.dimen.map_setting_tips_triangle_height);
        mTextTipsTriangleWidth = resources.getDimensionPixelSize(R.dimen.map_setting_tips_triangle_width);
        mTipsRectOffsetLeft = resources.getDimensionPixelSize(R.dimen.map_setting_tips_offset_left);
        mTipsTopSpace = resources.getDimensionPixelSize(R.dimen.map_setting_tips_top_space);
        mTipsRectHeight = resources.getDimensionPixelSize(R.dimen.map_setting_tips_rect_height);
        mTipsTextRectSpace = resources.getDimensionPixelSize(R.dimen.map_setting_tips_top_space);
        mTipsBitmapTextSpace = resources.getDimensionPixelSize(R.dimen.map_setting_tips_top_space);
        mStrUnit = resources.getString(R.string.map_fence_set_meter);
        mStrTextTips = resources.getString(R.string.map_fence_touch_dot_set_radius);

        // Same preference key that drawTextTips sets and updateTipsView reads again.
        mFirstTipsIsShowed = SharedPrefUtil.instance().getValue("show_fence_setting_tip_showed", false);

        //边框
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setColor(strokeColor);
        mPaintCircle.setStrokeWidth(strokeWidth);

        //内部填充色
        mPaintFill = new Paint();
        mPaintFill.setAntiAlias(true);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(fillColor);

        //虚线
        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(lineWidth);
        mPaintLine.setColor(strokeColor);
        mPaintLine.setPathEffect(new DashPathEffect(LINE_DASH_EFFECT, 0));

        //移动圆点
        mPaintDot = new Paint();
        mPaintDot.setAntiAlias(true);
        mPaintDot.setStyle(Paint.Style.FILL);
        mPaintDot.setColor(strokeColor);

        //扇形
        mPaintNeedleSector = new Paint();
        mPaintNeedleSector.setAntiAlias(true);
        mPaintNeedleSector.setStyle(Paint.Style.STROKE);
        mPaintNeedleSector.setColor(strokeColor);
        mPaintNeedleSector.setStrokeWidth(mNeedleSectorStrokeWidth);

        //半径文字
        mPaintText = new Paint();
        mPaintText.setTextSize(resources.getDimensionPixelSize(R.dimen.map_fence_setting_radius_tip_text_size));
        mPaintText.setColor(resources.getColor(R.color.fence_stroke_color));
        mPaintText.setAntiAlias(true);

        //提示背景色
        mRectBackPaint = new Paint();
        mRectBackPaint.setAntiAlias(true);
        mRectBackPaint.setStyle(Paint.Style.FILL);
        mRectBackPaint.setColor(resources.getColor(R.color.fence_edit_tap_tip_bg_color));

        //提示内容
        mPaintTipsText = new Paint();
        mPaintTipsText.setTextSize(resources.getDimensionPixelSize(R.dimen.map_fence_setting_radius_tip_text_size));
        mPaintTipsText.setAntiAlias(true);
        mPaintTipsText.setTextAlign(Paint.Align.LEFT);
        mPaintTipsText.setColor(resources.getColor(R.color.fence_edit_tap_tip_text_color));

        mCenterDot = resources.getDrawable(R.drawable.center_locate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Converts a candidate pixel radius to meters and applies the limits. With mScale 2.5, 203 px
     * gives 507 m, stored as 500, and the circle is drawn at 203 px. 30 px gives 75 m, so the
     * label becomes 100 while the drawn circle keeps its previous size. 900 px gives 2250 m,
     * stored as 2000, with the circle unchanged. While mScale is still -1, any positive width
     * gives a negative product and lands in the 100 branch.
     */
    private void calcCircleRadius(float rawWidth) {
        int radiusInMeter = (int) (mScale * rawWidth);
        int roundedRadius = radiusInMeter - radiusInMeter % 10;
        // 半径限制在100米到2000米之间
        if (radiusInMeter < 100) {
            mRadiusInMeter = 100;
        } else if (radiusInMeter <= 2000) {
            mCircleRadius = rawWidth;
            mRadiusInMeter = roundedRadius;
        } else {
            mRadiusInMeter = 2000;
        }
    }

    private void drag(float curX) {
        // New radius is the radius at touch-down plus the horizontal distance moved since then.
        // Vertical movement is ignored, and dragging left shrinks the circle.
        calcCircleRadius(mDownCircleRadius + curX - mDownX);
        this.invalidate();
    }

    private void drawCenterDot(Canvas canvas) {
        float cx = getCenter().x;
        float cy = getCenter().y;
        canvas.save();
        // Marker's bottom edge sits on the center and it is centered horizontally, so its tip
        // points at the fence center.
        int left = (int) (cx - mCenterDot.getIntrinsicWidth() / 2F);
        int top = (int) (cy - mCenterDot.getIntrinsicHeight());
        int right = left + mCenterDot.getIntrinsicWidth();
        int bottom = top + mCenterDot.getIntrinsicHeight();
        mCenterDot.setBounds(left, top, right, bottom);
        mCenterDot.draw(canvas);
        canvas.restore();
    }

    private void drawCircle(Canvas canvas) {
        float cx = getCenter().x;
        float cy = getCenter().y;
        canvas.save();
        canvas.drawCircle(cx, cy, mCircleRadius, mPaintFill);
        canvas.drawCircle(cx, cy, mCircleRadius + mCircleRadiusAdjust, mPaintCircle);
        canvas.restore();
    }

    private void drawLine(Canvas canvas) {
        float cx = getCenter().x;
        float cy = getCenter().y;
        canvas.save();
        // Line runs from the center to the ring's stroke center, which is also where drawTouchDot
        // places the handle.
        canvas.drawLine(cx, cy, cx + mCircleRadius + mCircleRadiusAdjust, cy, mPaintLine);
        canvas.restore();
    }

    private void drawText(Canvas canvas) {
        // Without a scale the meter value has no meaning, so no label is drawn.
        if (mScale == -1) {
            return;
        }
        float cx = getCenter().x;
        float cy = getCenter().y;

        // Label string is cached: it is rebuilt only during a drag or while it is still empty. A
        // call to setCircleRadius alone does not refresh a string that was already built.
        if (TextUtils.isEmpty(mStrText) || mIsTouching) {
            mStrText = mRadiusInMeter + " " + mStrUnit;
        }
        float widthText = mPaintText.measureText(mStrText);
        // Label is centered horizontally over the middle of the radius line and raised
        // mTextMarginBottom above it.
        canvas.drawText(mStrText, cx + mCircleRadius / 2f - widthText / 2f, cy - mTextMarginBottom, mPaintText);
    }

    private void drawTextTips(Canvas canvas) {
        if (mFirstTipsIsShowed) {
            return;
        }
        // Dismissed flag is saved as soon as the hint is drawn. mFirstTipsIsShowed stays false
        // until updateTipsView reads the flag again, so this view keeps drawing the hint until
        // then.
        SharedPrefUtil.instance().setValue("show_fence_setting_tip_showed", true);
        canvas.save();
        // Hint hangs below the handle. The triangle's apex is mTipsTopSpace under the handle
        // center, and its base at triangleStartY is the top edge of the rounded rect.
        float triangleStartY = mTouchCenterY + mTextTipsTriangleHeight + mTipsTopSpace;
        Path path = new Path();
        path.moveTo(mTouchCenterX - mTextTipsTriangleWidth / 2, triangleStartY);
        path.lineTo(mTouchCenterX, mTouchCenterY + mTipsTopSpace);
        path.lineTo(mTouchCenterX + mTextTipsTriangleWidth / 2, triangleStartY);
        canvas.drawPath(path, mRectBackPaint);
        //画圆角矩形
        Rect bounds = new Rect();
        mPaintTipsText.getTextBounds(mStrTextTips, 0, mStrTextTips.length(), bounds);
        int heightTips = bounds.height();
        float widthTips = mPaintTipsText.measureText(mStrTextTips);
        Paint.FontMetrics fm = mPaintTipsText.getFontMetrics();
        float textStartX = mTouchCenterX - mTipsRectOffsetLeft + mTipsTextRectSpace;
        // Baseline that centers the text vertically in the rect: the rect's middle minus the
        // midpoint of the font's top and bottom metrics.
        float textStartY = triangleStartY + mTipsRectHeight / 2 - (fm.bottom + fm.top) / 2;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.settings_fence_tips_close, null);
        int heightBitmap = bitmap.getHeight();
        int widthBitmap = bitmap.getWidth();
        float bitmapStartX = textStartX + widthTips + mTipsBitmapTextSpace;
        // Centers the close icon vertically in the rect. These are int values, so half the
        // difference rounds down.
        float bitmapStartY = triangleStartY + (mTipsRectHeight - heightBitmap) / 2;
        float bitmapCenterX = (bitmapStartX + bitmapStartX + widthBitmap) / 2;
        float bitmapCenterY = (bitmapStartY + bitmapStartY + heightBitmap) / 2;
        // Close-button hit box is a square centered on the icon. Its half-side is the text's
        // bounds height, not the icon size.
        mTipsBitmapStart[0] = bitmapCenterX - heightTips;
        mTipsBitmapStart[1] = bitmapCenterY - heightTips;
        mTipsBitmapEnd[0] = bitmapCenterX + heightTips;
        mTipsBitmapEnd[1] = bitmapCenterY + heightTips;

        // Rect width is left padding, text, gap, icon and right padding, starting
        // mTipsRectOffsetLeft to the left of the handle.
        RectF rect = new RectF(
                mTouchCenterX - mTipsRectOffsetLeft,
                triangleStartY,
                mTouchCenterX - mTipsRectOffsetLeft + mTipsTextRectSpace + widthTips + mTipsBitmapTextSpace + widthBitmap + mTipsTextRectSpace,
                triangleStartY + mTipsRectHeight
        );
        canvas.drawRoundRect(rect, 18, 18, mRectBackPaint);
        canvas.drawText(mStrTextTips, textStartX, textStartY, mPaintTipsText);

        canvas.drawBitmap(bitmap, bitmapStartX, bitmapStartY, mPaintTipsText);
        canvas.restore();
    }

    private void drawTouchDot(Canvas canvas) {
        float cx = getCenter().x;
        float cy = getCenter().y;
        // Handle sits on the ring's stroke center at the circle's right side. These stored
        // coordinates feed drawTextTips, inTouchableArea and getTouchPoint, so drawing must come
        // before hit tests.
        mTouchCenterX = cx + mCircleRadius + mCircleRadiusAdjust;
        mTouchCenterY = cy;
        canvas.save();
        canvas.drawCircle(mTouchCenterX, mTouchCenterY, mRadiusTouchDot, mPaintDot);
        canvas.restore();
    }

    private Point getCenter() {
        if (mCenter == null) {
            // Computed once from the current size and then cached. If first called before layout
            // it caches (0, 0), and later size changes do not move it.
            mCenter = new Point(getWidth() / 2, getHeight() / 2);
        }
        return mCenter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawTouchDot updates the handle position before drawTextTips places the
        // hint from it. The fill and line come first so the markers sit on top.
        drawCircle(canvas);
        drawLine(canvas);
        drawCenterDot(canvas);
        drawTouchDot(canvas);
        drawText(canvas);
        drawTextTips(canvas);
    }

    private boolean inTouchableArea(float curX, float curY) {
        // Square test around the handle position from the last draw.
        boolean inTouchDot = Math.abs(curX - mTouchCenterX) < mTouchDistance
                && Math.abs(curY - mTouchCenterY) < mTouchDistance;
        // 提示未关闭时, 关闭按钮也可以点击
        return mFirstTipsIsShowed ? inTouchDot : (inTouchDot || isTouchingTipsClosing(curX, curY));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            float curX = event.getX();
            if (!inTouchableArea(event.getX(), event.getY())) {
                // Returning false on ACTION_DOWN declines the gesture, so this view gets no MOVE
                // or UP for it.
                return false;
            }

            if (!mFirstTipsIsShowed) {
                // Tapping the close icon reads the saved flag again, which drawTextTips has
                // already set, and that hides the hint. The tap does not start a drag.
                if (isTouchingTipsClosing(event.getX(), event.getY())) {
                    updateTipsView();
                    return true;
                }
            }

            mIsTouching = true;
            mDownX = curX;
            // Snapshot of the touch-down position and radius; drag measures from these.
            mDownCircleRadius = mCircleRadius;
        } else if (action == MotionEvent.ACTION_MOVE) {
            drag(event.getX());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing the flag stops drawText from rebuilding the label. The listener gets the
            // clamped meter value once per gesture, not during moves.
            mIsTouching = false;
            if (mRadiusChangedListener != null) {
                mRadiusChangedListener.onRadiusChanged(mRadiusInMeter);
            }
        }

        return true;
    }

    public void setCenter(Point center) {
        mCenter = center;
    }

    /**
     * Sets the scale and pixel radius without clamping. Meters are rounded to nearest and then
     * down to tens: scale 2.5 and 203 px give 507.5, then 508, then 500. A scale of -1 leaves
     * mRadiusInMeter unchanged.
     */
    public void setCircleRadius(float scale, float radius) {
        mScale = scale;
        mCircleRadius = radius;
        if (scale != -1f) {
            int radiusInMeter = Math.round(scale * radius);
            mRadiusInMeter = radiusInMeter - radiusInMeter % 10;
        }
        invalidate();
    }

    public interface onRadiusChangedListener {
        /**
         * Receives the radius in meters, as passed from onTouchEvent.
         */
        void onRadiusChanged(int scale);
    }

    public void setRadiusChangedListener(onRadiusChangedListener listener) {
        mRadiusChangedListener = listener;
    }

    /**
     * Refreshes only the hint colors. The circle and label paints keep the colors set at
     * construction.
     */
    public void updateColor(Context context) {
        Resources resources = context.getResources();
        mRectBackPaint.setColor(resources.getColor(R.color.fence_edit_tap_tip_bg_color));
        mPaintTipsText.setColor(resources.getColor(R.color.fence_edit_tap_tip_text_color));
    }

    public void updateTipsView() {
        // Once the hint is hidden, this method cannot show it again.
        if (mFirstTipsIsShowed) {
            return;
        }
        mFirstTipsIsShowed = SharedPrefUtil.instance().getValue("show_fence_setting_tip_showed", false);
        invalidate();
    }

    public Point getTouchPoint() {
        // Handle center from the last onDraw, truncated to int; it is (0, 0) before the first
        // draw.
        return new Point((int) mTouchCenterX, (int) mTouchCenterY);
    }

    /**
     * Range is inclusive at the upper x bound and exclusive at the upper y bound. Before the hint
     * is first drawn all corners are zero, so the y range is empty and this returns false.
     */
    protected boolean isTouchingTipsClosing(float x, float y) {
        if (x >= mTipsBitmapStart[0] && x <= mTipsBitmapEnd[0]) {
            return y >= mTipsBitmapStart[1] && y < mTipsBitmapEnd[1];
        }
        return false;
    }

}
