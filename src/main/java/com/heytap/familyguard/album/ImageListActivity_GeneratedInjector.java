/*
 * Declares the one method through which Hilt_ImageListActivity, after casting its component,
 * injects an ImageListActivity.
 */
package com.heytap.familyguard.album;

public interface ImageListActivity_GeneratedInjector {
    void injectImageListActivity(ImageListActivity imageListActivity);
}
