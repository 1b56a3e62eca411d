package floatstate

import sharetype.ShareType

/**
 * The waiting page serves only the sending side: a share started there must be one of the two
 * sending types.
 */
object ShareTypeValidator {

    fun isValid(): Boolean = CurrentState.getShareType().let {
        it == ShareType.APPLY_SCREEN_SEND || it == ShareType.WATCH_SCREEN_SEND
    }
}
