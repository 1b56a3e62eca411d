/*
 * Shared base for the questionnaire views: it holds the action callback and uses Glide to load an
 * image, at its source size, into a given ImageView. The load outcome drives the whole component.
 * Failure hides getView() and reports onCancel; success shows it and reports onSuccess. Subclasses
 * must therefore have their view ready before calling loadImage.
 */
package app.questionnaire.ui

import questionnaire.view.SpaceView
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import questionnaire.QuestionnaireLog

abstract class BaseComponent(context: Context) : SpaceView<View> {
    abstract fun getContext(): Context

    var callback: ViewActionCallback? = null

    fun loadImage(imageView: ImageView?, imgUrl: String?) {
        // A null view or a null or empty URL returns without starting a request, so no callback
        // fires and visibility is left unchanged.
        if (imageView == null || imgUrl.isNullOrEmpty()) {
            return
        }
        // SIZE_ORIGINAL for both dimensions requests the image at its source size instead of the
        // target view's measured size.
        var options = RequestOptions()
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

        Glide.with(getContext())
            .setDefaultRequestOptions(options)
            .load(imgUrl)
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    getView().visibility = View.GONE
                    QuestionnaireLog.error("BaseComponent", "img load failed:" + e.toString())
                    callback?.onCancel()
                    // Returning false lets Glide carry on with its normal handling of the target
                    // after this listener runs.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    getView().visibility = View.VISIBLE
                    QuestionnaireLog.debug("BaseComponent", "img load success")
                    callback?.onSuccess()
                    return false
                }
            })
            .into(imageView)

    }

}
