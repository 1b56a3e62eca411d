/*
 * Keeps the recognition frame's size and on-screen rectangle in static fields shared by the whole
 * process. initPxInWidthHeight records them from the laid-out frame view. Until then, or while a
 * recorded size is zero, each getter falls back to 240 dp converted to pixels and caches that
 * value.
 */
package com.heytap.familyguard.qrcode.config;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.heytap.familyguard.common.utils.ScreenUtils;

/**
 * Description The width, height and screen rect of the recognition frame
 */

public class ZvParams {
    /**
     * Stays null until initPxInWidthHeight runs; its edges come from the view's left, top, right
     * and bottom, which are relative to the view's parent.
     */
    public static Rect RECOGNIZE_RECT_OF_SCREEN;
    private static int RECOGNIZE_RECT_WIDTH_IN_PX;
    private static int RECOGNIZE_RECT_HEIGHT_IN_PX;

    private final static int DEFAULT_WIDTH_HEIGHT_DP = 240;

    public static int getRecognizeRectHeightInPx(Context context) {
        // A positive cached value is returned as is; otherwise the default is computed, stored and
        // returned in one expression, so later calls skip the conversion.
        return RECOGNIZE_RECT_HEIGHT_IN_PX > 0 ? RECOGNIZE_RECT_HEIGHT_IN_PX :
                (RECOGNIZE_RECT_HEIGHT_IN_PX = ScreenUtils.dip2px(context, DEFAULT_WIDTH_HEIGHT_DP));
    }

    public static int getRecognizeRectWidthInPx(Context context) {
        return RECOGNIZE_RECT_WIDTH_IN_PX > 0 ? RECOGNIZE_RECT_WIDTH_IN_PX :
                (RECOGNIZE_RECT_WIDTH_IN_PX = ScreenUtils.dip2px(context, DEFAULT_WIDTH_HEIGHT_DP));
    }

    /**
     * Call after layout: before the view is measured, getWidth and getHeight return 0, which
     * leaves the getters on the 240 dp default.
     */
    public static void initPxInWidthHeight(View recognizeFrame) {
        RECOGNIZE_RECT_WIDTH_IN_PX = recognizeFrame.getWidth();
        RECOGNIZE_RECT_HEIGHT_IN_PX = recognizeFrame.getHeight();
        ZvParams.RECOGNIZE_RECT_OF_SCREEN = new Rect(recognizeFrame.getLeft(),
                recognizeFrame.getTop(), recognizeFrame.getRight(), recognizeFrame.getBottom());
    }

}
