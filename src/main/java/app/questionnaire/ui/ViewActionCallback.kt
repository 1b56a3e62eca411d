package app.questionnaire.ui

/**
 * Told by a space view when its content is ready to show or can't be shown.
 */
interface ViewActionCallback {
    fun onReady()

    fun onCancel()

    /**
     * The image of the view loaded: the view is ready.
     */
    fun onSuccess() {
        onReady()
    }
}
