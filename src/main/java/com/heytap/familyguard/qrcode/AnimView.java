/*
 * Draws a scanning band that sweeps down the QR recognition rectangle. onSizeChanged reads
 * ZvParams.RECOGNIZE_RECT_OF_SCREEN, builds a fading band bitmap and starts an endless
 * ValueAnimator. Each animator tick stores the band's y position in mBitmapLocY and invalidates
 * the view. onDraw paints the band onto a full-size scratch bitmap and copies only the part inside
 * the rectangle to the canvas, so the band is clipped to the rectangle. The two-argument
 * constructor is the one that creates the paint, and getAnimator() exposes the running animator.
 */
package com.heytap.familyguard.qrcode;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.qrcode.config.ZUtils;
import com.heytap.familyguard.qrcode.config.ZvParams;

import com.heytap.familyguard.R;

public class AnimView extends View {
    private static final int DURATION = 2300;
    private static final String TAG = "AnimView";
    private ValueAnimator animator;
    private int bitmapH;
    private Bitmap mBitmap;
    private int mBitmapLocY;
    private Paint mBitmapPaint;
    private Bitmap mTmpBitmap;
    private Rect recognizeRect;
    /**
     * Colour the scratch bitmap is cleared to on each frame; 0 is fully transparent, so the
     * previous band position does not linger.
     */
    private int mEraseColor = 0;

    public AnimView(Context context) {
        super(context);
    }

    private void drawThing(Canvas canvas) {
        Rect rect = this.recognizeRect;
        int i = rect.left;
        int i2 = rect.top;
        // Negative origins are clamped because Bitmap.createBitmap rejects a negative x or y.
        if (i < 0) {
            i = 0;
        }
        if (i2 < 0) {
            i2 = 0;
        }
        if (this.mTmpBitmap == null) {
            this.mTmpBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        this.mTmpBitmap.eraseColor(this.mEraseColor);
        new Canvas(this.mTmpBitmap).drawBitmap(this.mBitmap, i, this.mBitmapLocY, this.mBitmapPaint);
        int recognizeRectHeightInPx = ZvParams.getRecognizeRectHeightInPx(getContext());
        int recognizeRectWidthInPx = ZvParams.getRecognizeRectWidthInPx(getContext());
        int i3 = i2 + recognizeRectHeightInPx;
        // The crop size is shrunk to fit the scratch bitmap: with a 2000 px tall view, top 1800
        // and rect height 300, the height becomes 200.
        if (i3 > this.mTmpBitmap.getHeight()) {
            recognizeRectHeightInPx = this.mTmpBitmap.getHeight() - i2;
        }
        int i4 = i + recognizeRectWidthInPx;
        if (i4 > this.mTmpBitmap.getWidth()) {
            recognizeRectWidthInPx = this.mTmpBitmap.getWidth() - i;
        }
        // A zero or negative crop size would make createBitmap throw, so the frame is skipped.
        if (recognizeRectWidthInPx <= 0 || recognizeRectHeightInPx <= 0) {
            OppoLog.d(TAG, "drawThing return,width:" + recognizeRectWidthInPx + " height:" + recognizeRectHeightInPx);
            return;
        }
        canvas.drawBitmap(Bitmap.createBitmap(this.mTmpBitmap, i, i2, recognizeRectWidthInPx, recognizeRectHeightInPx), i, i2, this.mBitmapPaint);
    }

    private void initMoveBitmap() {
        // The band is half again as wide as the rectangle and a tenth of its height; for example,
        // a 600 x 600 px rectangle gives a 900 x 60 px band.
        int widthInPx = (int) (ZvParams.getRecognizeRectWidthInPx(getContext()) * 1.5f);
        this.bitmapH = ZvParams.getRecognizeRectHeightInPx(getContext()) / 10;
        this.mBitmap = Bitmap.createBitmap(widthInPx, this.bitmapH, Bitmap.Config.ARGB_8888);
        new Canvas(this.mBitmap).drawColor(com.coui.appcompat.theme.AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorPrimary, -16777216), PorterDuff.Mode.DST_OVER);
        int width = this.mBitmap.getWidth() * this.mBitmap.getHeight();
        int[] iArr = new int[width];
        this.mBitmap.getPixels(iArr, 0, this.mBitmap.getWidth(), 0, 0, this.mBitmap.getWidth(), this.mBitmap.getHeight());
        // Fade the alpha of non-transparent pixels from 0 to 128 along the bitmap
        for (int i = 0; i < width; i++) {
            // Here width counts pixels and the array is row-major, so alpha grows row by row: in a
            // 900 x 60 band, pixel 27000 (the start of row 30) gets 64, and the last pixel gets
            // 127.
            float f = (float) (i * 128) / width;
            // MEASURED_STATE_MASK selects the alpha byte and MEASURED_SIZE_MASK keeps the RGB
            // bits.
            if ((iArr[i] & ViewCompat.MEASURED_STATE_MASK) != 0) {
                iArr[i] = (((int) f) << 24) | (iArr[i] & ViewCompat.MEASURED_SIZE_MASK);
            }
        }
        this.mBitmap = Bitmap.createBitmap(iArr, widthInPx, this.bitmapH, Bitmap.Config.ARGB_8888);
        this.mBitmapLocY = this.recognizeRect.top;
        startAnim();
    }

    private void initialize() {
        Paint paint = new Paint();
        this.mBitmapPaint = paint;
        paint.setDither(true);
        this.mBitmapPaint.setAntiAlias(true);
    }

    private void startAnim() {
        Rect rect = this.recognizeRect;
        // Runs from one band height above the top to the bottom, so the band enters and leaves the
        // rectangle fully.
        this.animator = ValueAnimator.ofInt(rect.top - this.bitmapH, rect.bottom);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(2300L);
        // Each sweep starts again from the top.
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator.getAnimatedValue() != null) {
                    AnimView.this.mBitmapLocY = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    AnimView.this.invalidate();
                }
            }
        });
        this.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawThing(canvas);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.recognizeRect = ZvParams.RECOGNIZE_RECT_OF_SCREEN;
        setDrawingCacheEnabled(true);
        // Failures are logged instead of crashing; for example, a rectangle under 10 px tall gives
        // a zero band height and createBitmap throws.
        try {
            initMoveBitmap();
        } catch (Exception e) {
            OppoLog.e(TAG, "onSizeChanged exception: " + e);
        }
    }

    public AnimView(AppCompatActivity appCompatActivity, FrameLayout frameLayout) {
        super(appCompatActivity);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        ZUtils.addInParent(this, frameLayout);
        initialize();
    }

    public ValueAnimator getAnimator() {
        return this.animator;
    }
}
