/*
 * TextureView that joins the given FrameLayout through ZUtils.addInParent, renders on a hardware
 * layer and keeps its latest size in the public mViewSize.
 */
package com.heytap.familyguard.qrcode;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.heytap.familyguard.qrcode.camera.ViewSize;
import com.heytap.familyguard.qrcode.config.ZUtils;

public class CameraPreview extends TextureView {
    public ViewSize mViewSize;

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // A new ViewSize is made on the first call or when the size differs from the previous one.
        if (this.mViewSize == null || i != i3 || i2 != i4) {
            this.mViewSize = new ViewSize(i, i2);
        }
    }

    public CameraPreview(Context context, FrameLayout frameLayout) {
        super(context);
        ZUtils.addInParent(this, frameLayout);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    CameraPreview(Context context) {
        super(context);
    }
}
