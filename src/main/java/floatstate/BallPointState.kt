/*
 * Persists where the floating ball rests, as a side flag and a vertical ratio in two preference
 * strings, and reads it back. loadBallPoint prefers the newer "side,ratio" string and converts the
 * older "x,y" pixel string only while the newer one is blank. saveBallPointNew writes only the
 * newer form. Any unreadable value yields the fixed default pair, which CurrentState recognises by
 * comparing against getDefaultBallPair.
 */
package floatstate

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.DisplayUtils
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.PreferenceDelegate

object BallPointState {
    private const val TAG = "BallPointState"
    private val floatBallPointPref = PreferenceDelegate("sp_float_ball_point", "")
    private val floatBallNewPref = PreferenceDelegate("sp_float_ball_point_new", "")

    var floatBallPoint :String by floatBallPointPref

    var floatBallNew :String by floatBallNewPref

    private var defaultBallPair = Pair(1, 0f)
    /**
     * Worked old-format case: "800,960" on a screen 1920 pixels tall gives 800 ≥ 540, so side 1,
     * and a ratio of 960 / 1920 = 0.5.
     */
    fun loadBallPoint(): Pair<Int, Float> {
        try {
            //兼容老版本
                val isNewBlank = floatBallNew.isBlank()
                if (isNewBlank && !floatBallPoint.isBlank()) {
                    val list = floatBallPoint.split(",")

                    if (list.size == 2) {
                        val x = if (list[0].toInt() >= 540) 1 else 0  //1 右边 0 左边
                        val point = DisplayUtils.getRealSize(BaseApplication.requireAppContext())
                        // A zero real height would make the ratio infinite, so that case falls
                        // through to the default pair.
                        if (point.y != 0) {
                            val y = list[1].toFloat() / point.y.toFloat()
                            LogUtils.debug(TAG, "loadBallPointOld x:$x,y:$y")
                            return Pair(x, y)
                        }
                    }
                } else if (!floatBallNew.isBlank()) {
                    val list = floatBallNew.split(",")
                    if (list.size == 2) {
                        val condition1 = list[0]
                        val x = condition1.toInt()  //1 右边 0 左边
                        val y = list[1].toFloat()
                        LogUtils.debug(TAG, "loadBallPointNew x:$x,y:$y")
                        return Pair(x, y)
                    }
                }
        } catch (e: Exception) {
            LogUtils.error(TAG, "loadBallPointNew error:$e")
        }
        return defaultBallPair
    }

    fun saveBallPointNew(ballPointStr: String) {
        LogUtils.debug("BallPointState", "saveBallPointNew ballPointStr:$ballPointStr")
        floatBallNew = ballPointStr

    }

    fun getDefaultBallPair(): Pair<Int, Float> {
        return defaultBallPair
    }

}
