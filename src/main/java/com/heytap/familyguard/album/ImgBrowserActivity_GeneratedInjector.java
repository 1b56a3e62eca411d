/*
 * Declares the one method through which Hilt_ImgBrowserActivity, after casting its component,
 * injects an ImgBrowserActivity.
 */
package com.heytap.familyguard.album;

public interface ImgBrowserActivity_GeneratedInjector {
    void injectImgBrowserActivity(ImgBrowserActivity imgBrowserActivity);
}
