package floatstate

import sharetype.ShareType

/**
 * The incoming-request page serves only the receiving side.
 */
object ShareTypeChecker {

    fun isReceiverType(): Boolean = CurrentState.getShareType().let {
        it == ShareType.APPLY_SCREEN_RECEIVE || it == ShareType.WATCH_SCREEN_RECEIVE
    }
}
