package sharetype

/**
 * Marks a share page whose content follows the current share type (CurrentState.getShareType()).
 */
interface ShareTypeAware
