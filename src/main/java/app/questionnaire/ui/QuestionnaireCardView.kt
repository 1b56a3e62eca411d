/*
 * Shows a questionnaire card with an icon, a description and two buttons whose taps go to the
 * space service's jump and ignore handlers. initView inflates the layout, resolves the four
 * lateinit views and gives both buttons a ripple background. bindData must come after it, or
 * reading those lateinit views throws. bindData fills in the texts, starts the icon load (whose
 * result shows or hides the card through BaseComponent) and wires listeners that capture the bound
 * entity.
 */
package app.questionnaire.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.customer.feedback.sdk.R
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import cdp.space.CdpSpaceService
import questionnaire.QuestionnaireLog
import cdp.AppContextProvider
import ui.drawable.FeedbackRippleDrawable

class QuestionnaireCardView(
    private val context: Context,
    private val spaceService: CdpSpaceService,
) :
    BaseComponent(context) {

    private lateinit var view: View

    //ImageView
    lateinit var questionnaireCardIcon: ImageView

    //TextView
    lateinit var questionnaireCardContent: TextView

    lateinit var questionnaireCardIgnoreBtn: TextView

    lateinit var questionnaireCardDoActionBtn: TextView

    override fun initView(callback: ViewActionCallback?) {
        QuestionnaireLog.debug("CardView", "initView")
        this.callback = callback
        view = LayoutInflater.from(context).inflate(R.layout.questionnaire_card_layout, null)
        questionnaireCardIcon = view.findViewById(R.id.icon)
        questionnaireCardContent = view.findViewById(R.id.content)
        questionnaireCardIgnoreBtn = view.findViewById(R.id.ignore)
        questionnaireCardDoActionBtn = view.findViewById(R.id.action)
        // Ripple backgrounds are applied here rather than in bindData, so they are set once per
        // inflated view.
        FeedbackRippleDrawable.applyRippleBackground(questionnaireCardIgnoreBtn)
        FeedbackRippleDrawable.applyRippleBackground(questionnaireCardDoActionBtn)
    }

    override fun bindData(spaceDataEntity: SpaceDataEntity?) {
        QuestionnaireLog.debug("CardView", "bindData")
        if (spaceDataEntity == null) {
            return
        }
        // A null entity or content that cannot be converted returns before any text, image or
        // listener is set.
        val content = spaceDataEntity.convertContent() ?: return

        val imageInfo = content.getImageInfo("image_bg")

        val descInfo = content.getTextInfo("desc")
        //btnClose
        val ignoreInfo = content.getTextInfo("btnClose")
        //btnJump
        val actionInfo = content.getTextInfo("btnJump")


        spaceService.setLocalizedText(questionnaireCardContent, descInfo?.text)
        spaceService.setLocalizedText(questionnaireCardDoActionBtn, actionInfo?.text)
        spaceService.setLocalizedText(questionnaireCardIgnoreBtn, ignoreInfo?.text)
        // A missing image_bg leaves picUrl null, which loadImage skips, so the card's visibility
        // is left as the layout sets it.
        loadImage(questionnaireCardIcon, imageInfo?.picUrl)
        questionnaireCardDoActionBtn.apply {
            setOnClickListener {
                // this@QuestionnaireCardView is the card; the plain this inside apply is the
                // action button, whose context is passed on.
                onActionClick(this@QuestionnaireCardView, this, spaceDataEntity, it)
            }
            // 0 means no override colour, so the buttons keep the colour from the layout; a
            // non-zero value is applied to both buttons.
            if (AppContextProvider.textColor() != 0) {
                setTextColor(AppContextProvider.textColor())
            }
        }
        questionnaireCardIgnoreBtn.apply {
            setOnClickListener {
                onIgnoreClick(this@QuestionnaireCardView, this, spaceDataEntity, it)
            }
            if (AppContextProvider.textColor() != 0) {
                setTextColor(AppContextProvider.textColor())
            }
        }
    }

    override fun getContext(): Context {
        return context
    }

    override fun getView(): View {
        return view
    }

    companion object {
        private fun onActionClick(
            cardView: QuestionnaireCardView,
            actionButton: TextView,
            spaceDataEntity: SpaceDataEntity,
            it: View?
        ) {
            // Uses the tapped button's context rather than the card's constructor context.
            cardView.spaceService.onJumpClick(actionButton.context, spaceDataEntity)
        }

        private fun onIgnoreClick(
            cardView: QuestionnaireCardView,
            ignoreButton: TextView,
            spaceDataEntity: SpaceDataEntity,
            it: View?
        ) {
            cardView.spaceService.onIgnoreClick(ignoreButton.context, spaceDataEntity)
        }
    }
}
