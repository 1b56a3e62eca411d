// Stand-in for the vendor UI library's touch-feedback extension that the tree imports as
// touchfeedback.setTouchFeedback (real name unknown), written from AboutActivity's call: the view
// shrinks a little while pressed. The stand-in has one feedback style for every kind.
package touchfeedback

import android.view.View
import com.coui.appcompat.pressfeedback.PressFeedbackHelper

@Suppress("UNUSED_PARAMETER")
fun View.setTouchFeedback(kind: Int) {
    PressFeedbackHelper.applyPressFeedback(this)
}
