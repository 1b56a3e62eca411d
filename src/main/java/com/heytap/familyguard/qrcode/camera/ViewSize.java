package com.heytap.familyguard.qrcode.camera;

/**
 * Width and height of the camera preview view, in px.
 */
public class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
