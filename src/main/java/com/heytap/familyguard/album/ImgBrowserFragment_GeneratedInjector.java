/*
 * Declares a single method taking an ImgBrowserFragment, with the same shape the activity
 * injectors use for member injection.
 */
package com.heytap.familyguard.album;

public interface ImgBrowserFragment_GeneratedInjector {
    void injectImgBrowserFragment(ImgBrowserFragment imgBrowserFragment);
}
