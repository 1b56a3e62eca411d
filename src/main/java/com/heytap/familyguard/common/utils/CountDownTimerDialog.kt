/*
 * Base for a dialog that shows a seconds countdown: subclasses build the dialog in
 * showCountDownDialog and redraw it in handleCountDown, while showCountTimer loads a second count
 * into the shared countTimer and starts it. count holds the seconds the UI should show and is -1
 * when no countdown runs.
 */
package com.heytap.familyguard.common.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AlertDialog

abstract class CountDownTimerDialog(val context: Context) {
    var dialog: AlertDialog? = null

    var count = -1

    @SuppressLint("PrivateResource")
    open fun showCountDownDialog(action: ((Boolean) -> Unit)?) {
    }

    /**
     * Built while count is still -1, so the start time is -1000 ms until showCountTimer sets the
     * real one.
     */
    val countTimer = object : CountTimer(count * ONE_SECOND_MILLIS.toLong(), ONE_SECOND_MILLIS.toLong(), true) {
        override fun onFinish() {
            count = -1
            handleCountDown()
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            // handleCountDown runs before count is refreshed: after showCountTimer(5) the first
            // tick shows 5, then about 4998 ms left gives 4 for the next tick.
            handleCountDown()
            count = millisUntilFinished.toInt() / ONE_SECOND_MILLIS
        }
    }

    open fun handleCountDown() {
    }

    fun dismiss() {
        dialog?.dismiss()
        countTimer.cancel()
    }

    private fun updatePositiveButtonText() {
        if (isShowing()) {
            handleCountDown()
        }
    }

    fun showCountTimer(count: Int) {
        this.count = count
        countTimer.setMillisStartTime((count * ONE_SECOND_MILLIS).toLong())
        // Redraws a visible dialog with the new count before the first tick arrives.
        updatePositiveButtonText()
        startCountDown()
    }

    private fun startCountDown() {
        countTimer.start()
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    companion object {
        const val ONE_SECOND_MILLIS = 1000
        const val TIME_DEFAULT = -1L
    }
}
