/*
 * Shows a banner in one of two layouts chosen by the bound content's type, and forwards close and
 * banner taps to the space service. initView must run before bindData and getView, because it
 * inflates banner_layout and sets the lateinit view they read. bindData fills in the texts,
 * colours and image, switches which close button and which image view are visible, and attaches
 * listeners that capture the entity. The image load result then shows or hides the whole banner.
 */
package app.questionnaire.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.customer.feedback.sdk.R
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import cdp.space.CdpSpaceService
import questionnaire.QuestionnaireLog

class BannerView(
    private val context: Context,
    private val spaceService: CdpSpaceService
) : BaseComponent(context) {

    private lateinit var view: View
    /**
     * Nullable because findViewById returns null for an id that is not in the layout; every use is
     * a safe call, so a missing view is simply skipped.
     */
    var bannerContainer: View? = null
    var closeButtonA: View? = null
    var closeButtonB: View? = null

    //ImageView
    var bannerImage: ImageView? = null

    var bannerIcon: ImageView? = null

    //TextView
    var titleView: TextView? = null

    var contentView: TextView? = null

    var textContainer: View? = null
    var closeContainer: ViewGroup? = null

    companion object {
        /**
         * Sends a close tap to the service's ignore handler. It passes the banner's constructor
         * context, not the tapped view's, along with the entity captured at bind time.
         */
        private fun onCloseClick(
            bannerView: BannerView,
            spaceDataEntity: SpaceDataEntity,
            it: View?
        ) {
            bannerView.spaceService.onIgnoreClick(bannerView.context, spaceDataEntity)

        }

        private fun onBannerClick(
            bannerView: BannerView,
            spaceDataEntity: SpaceDataEntity,
            it: View?
        ) {
            bannerView.spaceService.onJumpClick(bannerView.context, spaceDataEntity)
        }
    }

    override fun initView(callback: ViewActionCallback?) {
        QuestionnaireLog.debug("BannerView", "initView")
        this.callback = callback
        // Inflated without a parent, so the root element's layout_* attributes are not applied
        // here.
        view = LayoutInflater.from(context).inflate(R.layout.banner_layout, null)
        bannerContainer = view.findViewById(R.id.banner_container)
        closeContainer = view.findViewById(R.id.close_container)
        closeButtonA = view.findViewById(R.id.banner_A_close)
        closeButtonB = view.findViewById(R.id.banner_B_close)
        bannerImage = view.findViewById(R.id.img_banner)
        bannerIcon = view.findViewById(R.id.banner_icon)
        titleView = view.findViewById(R.id.banner_title)
        contentView = view.findViewById(R.id.banner_content)
        textContainer = view.findViewById(R.id.banner_text_container)
    }

    override fun bindData(spaceDataEntity: SpaceDataEntity?) {
        QuestionnaireLog.debug("BannerView", "bindData")
        if (spaceDataEntity == null) {
            return
        }
        // A null entity or content that cannot be converted ends binding before any view changes
        // or listeners are set.
        val content = spaceDataEntity.convertContent() ?: return

        val imageInfo = content.getImageInfo("image_bg")

        val titleInfo = content.getTextInfo("title")

        val contentInfo = content.getTextInfo("desc")

        // Only the exact type "Banner1" picks the image-only variant with close button B. Any
        // other value, e.g. "Banner2", shows the text container with close button A and loads
        // image_bg into bannerIcon.
        val bannerB = content.type == "Banner1"
        // A missing image becomes "", which loadImage skips, so neither onSuccess nor onCancel is
        // reported.
        val imgUrl = imageInfo?.picUrl ?: ""
        if (bannerB) {
            bannerImage?.visibility = View.VISIBLE
            textContainer?.visibility = View.GONE
            closeButtonB?.visibility = View.VISIBLE
            closeButtonA?.visibility = View.GONE
            loadImage(bannerImage, imgUrl)
        } else {
            bannerImage?.visibility = View.GONE
            textContainer?.visibility = View.VISIBLE
            closeButtonA?.visibility = View.VISIBLE
            closeButtonB?.visibility = View.GONE
            loadImage(bannerIcon, imgUrl)
        }
        spaceService.setLocalizedText(titleView, titleInfo?.text)
        spaceService.setLocalizedText(contentView, contentInfo?.text)
        closeContainer?.visibility = if (content.isCloseBtn) View.VISIBLE else View.GONE
        if (titleInfo != null) {
            val textColor: String? = titleInfo.color
            if (textColor != null) {
                // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on a string it
                // cannot parse.
                titleView?.setTextColor(Color.parseColor(textColor))
            }
        }
        if (contentInfo != null) {
            val textColor: String? = contentInfo.color
            if (textColor != null) {
                contentView?.setTextColor(Color.parseColor(textColor))
            }
        }

        // setOnClickListener replaces any earlier listener, so rebinding points taps at the newest
        // entity.
        closeContainer?.setOnClickListener {
            onCloseClick(this, spaceDataEntity, it)

        }
        bannerContainer?.setOnClickListener {
            onBannerClick(
                this,
                spaceDataEntity,
                it
            )
        }
    }


    override fun getContext(): Context {
        return context
    }

    override fun getView(): View {
        return view
    }
}
