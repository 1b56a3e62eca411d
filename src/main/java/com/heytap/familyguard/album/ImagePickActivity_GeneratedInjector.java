/*
 * Declares the one method through which Hilt_ImagePickActivity, after casting its component,
 * injects an ImagePickActivity.
 */
package com.heytap.familyguard.album;

public interface ImagePickActivity_GeneratedInjector {
    void injectImagePickActivity(ImagePickActivity imagePickActivity);
}
