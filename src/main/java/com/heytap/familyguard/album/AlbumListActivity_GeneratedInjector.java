/*
 * Declares the one method through which Hilt_AlbumListActivity, after casting its component,
 * injects an AlbumListActivity.
 */
package com.heytap.familyguard.album;

public interface AlbumListActivity_GeneratedInjector {
    void injectAlbumListActivity(AlbumListActivity albumListActivity);
}
