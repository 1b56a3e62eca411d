// Stand-in for the RTC engine's texture view renderer: a TextureView the engine shows video on,
// which can also draw a still bitmap (fitted by the scaling type).
package com.oplus.ortc.remoteassistance.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.TextureView;

import com.oplus.ortc.RendererCommon;
import com.oplus.ortc.VideoSink;

/**
 * Video frames never draw anything here; only renderBitmap and release paint the surface.
 */
public class AssistanceTextureViewRender extends TextureView implements VideoSink {
    private RendererCommon.ScalingType mScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    public AssistanceTextureViewRender(Context context) {
        super(context);
    }

    public AssistanceTextureViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        mScalingType = scalingType;
    }

    /** Draws the bitmap on the view's surface; does nothing before the surface is available. */
    public void renderBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !isAvailable()) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            float sx = (float) canvas.getWidth() / bitmap.getWidth();
            float sy = (float) canvas.getHeight() / bitmap.getHeight();
            float scale;
            if (mScalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
                scale = Math.max(sx, sy);
            } else if (mScalingType == RendererCommon.ScalingType.SCALE_ASPECT_FIT) {
                scale = Math.min(sx, sy);
            } else {
                // Balanced uses the mean of the fit and fill scales: a 100x50 bitmap on a 200x200
                // canvas gives scale (2+4)/2=3, drawn 300x150 from (-50,25).
                scale = (Math.min(sx, sy) + Math.max(sx, sy)) / 2f;
            }
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            float left = (canvas.getWidth() - w) / 2f;
            float top = (canvas.getHeight() - h) / 2f;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), null);
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }

    /** Clears what the view shows. */
    public void release() {
        if (!isAvailable()) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            unlockCanvasAndPost(canvas);
        }
    }
}
