/*
 * Defines fixed integer codes for kinds of sport metadata, such as swing counts, running form,
 * pace, heart rate and session totals. Every code is a compile-time constant in the companion
 * object. The codes run without gaps from 600001 to 600032, and each value is distinct. A code
 * that reused an existing value could not be told apart from that type.
 */
package com.heytap.databaseengine.option

import androidx.annotation.Keep

@Keep
class SportMetadataType(){
    /**
     * Each member is a const val, so callers compile the number itself into their code. If a value
     * changes here, callers must be recompiled, or they keep the old number.
     */
    @Keep
    companion object{

        /**
         * 活跃时间
         */
        const val ACTIVE_DURATION = 600001
        /**
         * 最大挥拍速度
         */
        const val MAX_SWING_SPEED = 600002
        /**
         * 平均挥拍频率
         */
        const val AVG_SWING_FREQ = 600003
        /**
         * 最大挥拍频率
         */
        const val MAX_SWING_FREQ = 600004
        /**
         * 最大击球强度
         */
        const val MAX_TRIBBLE = 600005
        /**
         * 高压球个数
         */
        const val OVER_HAND_NUM = 600006
        /**
         * 吊球个数
         */
        const val UNDER_HAND_NUM = 600007
        /**
         * 正手个数
         */
        const val FORE_HAND_NUM = 600008
        /**
         * 反手个数
         */
        const val BACK_HAND_NUM = 600009
        /**
         *  有氧训练效果
         */
        const val AEROBIC_TE = 600010
        /**
         * VO2MAX
         */
        const val VO2_MAX = 600011
         /**
          * 平均功率
          */
        const val AVG_POWER = 600012
         /**
          * 平均脚触地时间
          */
        const val AVG_STANCE = 600013

        /**
         * 平均垂直震荡
         */
        const val AVG_VERTICAL = 600014
        /**
         * 平均垂直比
         */
        const val AVG_VERTICAL_RATIO = 600015
        /**
         * 平均平衡
         */
        const val AVG_BACLANCE = 600016
        /**
         * 着地时间评价
         */
        const val STANCE_TIME_EVALUATE = 600017

        /**
         * 均衡评价
         */
        const val STANCE_BALANCE_EVALUATE = 600018
        /**
         * 垂直评价
         */
        const val VERTICAL_EVALUATE = 600019

        /**
          * 平均配速
          */
        const val AVG_PACE = 600020

        /**
         * 最快配速
         */
        const val BEST_PACE = 600021
        /**
         * 平均心率
         */
        const val AVG_HR = 600022
        /**
         * 最大心率
         */
        const val MAX_HR = 600023
        /**
         * 最小心率
         */
        const val MIN_HR = 600024

        /**
         * 平均累计步频
         */
        const val AVG_STEP_RATE = 600025;

        /**
         * 最高累计步频
         */
        const val BEST_STEP_RATE = 600026;

        /**
         * 累计距离
         */
        const val TOTAL_DISTANCE = 600027

        /**
         * 累计能量
         */
        const val TOTAL_CALORIES = 600028;

        /**
         * 累计步数
         */
        const val TOTAL_STEPS = 600029;
        /**
         * 累计时间
         */
        const val TOTAL_TIME = 600030;

        /**
         * 累计海拔上升
         */
        const val TOTAL_ALTITUDE_OFFSET = 600031;
        /**
         * 总次数
         */
        const val TOTAL_COUNT = 600032;

    }

}
