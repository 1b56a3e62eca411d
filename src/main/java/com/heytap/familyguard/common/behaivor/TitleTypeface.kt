/*
 * Keeps nine typefaces named by nominal weights 350 to 750 and sets variable-font weights on a
 * TextView. creator fills each empty slot once by setting a wght axis on one shared Paint and
 * storing the typeface it then reports; when OsUtils.isAboveV is true, it uses lower axis values.
 * getTypeface returns the slot for an exact weight. changeTypeface snaps any weight up to the next
 * step and writes it straight to the TextView's paint, bypassing the cached slots and the isAboveV
 * adjustment.
 */
package com.heytap.familyguard.common.behaivor

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView

import com.heytap.familyguard.common.utils.OsUtils

object TitleTypeface {
    /**
     * Every slot is null until creator runs, and being public vars, any code may overwrite them.
     */
    var TYPEFACE_350: Typeface? = null
    var TYPEFACE_400: Typeface? = null
    var TYPEFACE_450: Typeface? = null
    var TYPEFACE_500: Typeface? = null
    var TYPEFACE_550: Typeface? = null
    var TYPEFACE_600: Typeface? = null
    var TYPEFACE_650: Typeface? = null
    var TYPEFACE_700: Typeface? = null
    var TYPEFACE_750: Typeface? = null

    /**
     * Only null slots are filled, so a repeated call leaves already-set slots unchanged.
     */
    fun creator() {
        val paint = Paint()
        if(TYPEFACE_350 == null){
            // When isAboveV is true, axis values sit below the slot weights (for example, slot 400
            // gets 300). Otherwise they match, except slot 350, which gets 351.
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 266"
            } else {
                paint.fontVariationSettings = "'wght' 351"
            }
            TYPEFACE_350 = paint.typeface
        }
        if(TYPEFACE_400 == null){
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 300"
            } else {
                paint.fontVariationSettings = "'wght' 400"
            }
            TYPEFACE_400 = paint.typeface
        }
        if(TYPEFACE_450 == null){
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 333"
            } else {
                paint.fontVariationSettings = "'wght' 450"
            }
            TYPEFACE_450 = paint.typeface
        }
        if(TYPEFACE_500 == null){
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 366"
            } else {
                paint.fontVariationSettings = "'wght' 500"
            }
            TYPEFACE_500 = paint.typeface
        }
        if(TYPEFACE_550 == null){
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 400"
            } else {
                paint.fontVariationSettings = "'wght' 550"
            }
            TYPEFACE_550 = paint.typeface
        }
        if(TYPEFACE_600 == null){
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 433"
            } else {
                paint.fontVariationSettings = "'wght' 600"
            }
            TYPEFACE_600 = paint.typeface
        }
        if(TYPEFACE_650 == null){
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 466"
            } else {
                paint.fontVariationSettings = "'wght' 650"
            }
            TYPEFACE_650 = paint.typeface
        }
        if(TYPEFACE_700 == null){
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 500"
            } else {
                paint.fontVariationSettings = "'wght' 700"
            }
            TYPEFACE_700 = paint.typeface
        }
        if(TYPEFACE_750 == null){
            // When isAboveV is true, slots 700 and 750 both receive wght 500.
            if (OsUtils.isAboveV()) {
                paint.fontVariationSettings = "'wght' 500"
            } else {
                paint.fontVariationSettings = "'wght' 750"
            }
            TYPEFACE_750 = paint.typeface
        }
    }

    /**
     * Matches only the nine exact weights; for example, 425 returns null, as does any slot before
     * creator has run.
     */
    fun getTypeface(style: Int): Typeface? {
        when (style) {
            350 -> return TYPEFACE_350
            400 -> return TYPEFACE_400
            450 -> return TYPEFACE_450
            500 -> return TYPEFACE_500
            550 -> return TYPEFACE_550
            600 -> return TYPEFACE_600
            650 -> return TYPEFACE_650
            700 -> return TYPEFACE_700
            750 -> return TYPEFACE_750
        }
        return null
    }

    fun changeTypeface(textView: TextView, style: Int) {
        val paint = textView.paint
        val setting: String
        // Rounds up to the next step: up to 350 gives 351, 351 to 400 gives 400, and 401 gives
        // 450. Anything above 700, including very large values, gives 750.
        when {
            style < 351 -> {
                setting = "'wght' 351"
            }
            style < 401 -> {
                setting = "'wght' 400"
            }
            style < 451 -> {
                setting = "'wght' 450"
            }
            style < 501 -> {
                setting = "'wght' 500"
            }
            style < 551 -> {
                setting = "'wght' 550"
            }
            style < 601 -> {
                setting = "'wght' 600"
            }
            style < 651 -> {
                setting = "'wght' 650"
            }
            style < 701 -> {
                setting = "'wght' 700"
            }
            else -> {
                setting = "'wght' 750"
            }
        }
        // Unlike creator, this always uses the unadjusted axis values whatever OsUtils.isAboveV
        // reports.
        paint.fontVariationSettings = setting
    }
}
