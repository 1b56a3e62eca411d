package preview

import com.coloros.sharescreen.common.widget.AutoSizeTextureView

/**
 * Keeps the preview's texture view across preview pages, so a new page shows the stream the
 * renderer already draws into instead of creating a second one.
 */
class PreviewTextureCache private constructor() {

    var textureView: AutoSizeTextureView? = null

    companion object {
        val instance: PreviewTextureCache by lazy { PreviewTextureCache() }
    }
}
