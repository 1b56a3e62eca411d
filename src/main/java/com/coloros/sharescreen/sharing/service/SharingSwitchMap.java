/*
 * Holds six int tables, filled once at class initialization, that give constants of ShareType,
 * ErrorCode, ConnectFailReason and NoticeReason small case numbers by ordinal. Three tables number
 * the same ShareType constants in different orders or subsets, so the number read depends on which
 * table is consulted. Each array is sized to its enum's values().length, so every constant has a
 * slot, and slots that are not written read 0.
 */
package com.coloros.sharescreen.sharing.service;

import androidx.annotation.Keep;
import sharestatus.ErrorCode;
import sharestatus.NoticeReason;
import sharestatus.ConnectFailReason;
import sharetype.ShareType;

// Ordinal lookup tables for switches over ShareType, ErrorCode, ConnectFailReason and NoticeReason
@Keep
public final class SharingSwitchMap {
    public static final int[] $SwitchMap$sharetype$ShareType = new int[ShareType.values().length];
    public static final int[] $SwitchMap$sharetype$ShareType$;
    public static final int[] $SwitchMap$sharetype$ShareType$$;
    /**
     * Indexed by ErrorCode ordinal, and created in the static block below after the three
     * ShareType tables.
     */
    public static final int[] $SwitchMap$sharestate$EndReason;
    public static final int[] $SwitchMap$sharestate$TimeoutReason;
    public static final int[] $SwitchMap$sharestate$SharingEvent;

    static {
        // The four ShareType constants are held in locals so that all three ShareType tables index
        // the same ordinals.
        ShareType applyScreenSend = ShareType.APPLY_SCREEN_SEND;
        $SwitchMap$sharetype$ShareType[applyScreenSend.ordinal()] = 1;
        ShareType watchScreenSend = ShareType.WATCH_SCREEN_SEND;
        $SwitchMap$sharetype$ShareType[watchScreenSend.ordinal()] = 2;
        ShareType applyScreenReceive = ShareType.APPLY_SCREEN_RECEIVE;
        $SwitchMap$sharetype$ShareType[applyScreenReceive.ordinal()] = 3;
        ShareType watchScreenReceive = ShareType.WATCH_SCREEN_RECEIVE;
        $SwitchMap$sharetype$ShareType[watchScreenReceive.ordinal()] = 4;
        // Holds the same four types in another order: WATCH_SCREEN_SEND reads 2 in the first table
        // but 4 here, and WATCH_SCREEN_RECEIVE moves from 4 to 2.
        $SwitchMap$sharetype$ShareType$ = new int[ShareType.values().length];
        $SwitchMap$sharetype$ShareType$[applyScreenSend.ordinal()] = 1;
        $SwitchMap$sharetype$ShareType$[watchScreenReceive.ordinal()] = 2;
        $SwitchMap$sharetype$ShareType$[applyScreenReceive.ordinal()] = 3;
        $SwitchMap$sharetype$ShareType$[watchScreenSend.ordinal()] = 4;
        // Only the two send types are numbered; APPLY_SCREEN_RECEIVE and WATCH_SCREEN_RECEIVE read
        // 0.
        $SwitchMap$sharetype$ShareType$$ = new int[ShareType.values().length];
        $SwitchMap$sharetype$ShareType$$[applyScreenSend.ordinal()] = 1;
        $SwitchMap$sharetype$ShareType$$[watchScreenSend.ordinal()] = 2;
        // Thirteen reasons are numbered 1 to 13 in this order. Any ErrorCode left out, or added
        // later, reads 0.
        $SwitchMap$sharestate$EndReason = new int[ErrorCode.values().length];
        // OTHER_SIDE_REFUSE reads 1 and REFUSE reads 13; they are two distinct constants with
        // distinct numbers.
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_REFUSE.ordinal()] = 1;
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_INCALL.ordinal()] = 2;
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_ONLY_CONTACT.ordinal()] = 3;
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_DENY_ALL.ordinal()] = 4;
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_NOT_SUPPORT.ordinal()] = 5;
        $SwitchMap$sharestate$EndReason[ErrorCode.END_SHARING.ordinal()] = 6;
        $SwitchMap$sharestate$EndReason[ErrorCode.END_SHARING_NOT_CONNECTED.ordinal()] = 7;
        $SwitchMap$sharestate$EndReason[ErrorCode.OTHER_SIDE_REQUEST_TIME_OUT.ordinal()] = 8;
        $SwitchMap$sharestate$EndReason[ErrorCode.SELF_INCALL.ordinal()] = 9;
        $SwitchMap$sharestate$EndReason[ErrorCode.CANCEL.ordinal()] = 10;
        $SwitchMap$sharestate$EndReason[ErrorCode.PROJECTION_PERMISSION_DENIED.ordinal()] = 11;
        $SwitchMap$sharestate$EndReason[ErrorCode.NET_ERROR.ordinal()] = 12;
        $SwitchMap$sharestate$EndReason[ErrorCode.REFUSE.ordinal()] = 13;
        // SELF_NOT_RESPONSE reads 2 here but 1 in ScreenReceiveSwitchMap's table of the same name.
        $SwitchMap$sharestate$TimeoutReason = new int[ConnectFailReason.values().length];
        $SwitchMap$sharestate$TimeoutReason[ConnectFailReason.OTHER_SIDE_NOT_RESPONSE.ordinal()] = 1;
        $SwitchMap$sharestate$TimeoutReason[ConnectFailReason.SELF_NOT_RESPONSE.ordinal()] = 2;
        // Only two events are numbered. Every other NoticeReason reads 0.
        $SwitchMap$sharestate$SharingEvent = new int[NoticeReason.values().length];
        $SwitchMap$sharestate$SharingEvent[NoticeReason.OTHER_SIDE_NOT_RECV_PUSH.ordinal()] = 1;
        $SwitchMap$sharestate$SharingEvent[NoticeReason.THIS_SIDE_PROJECTION_PERMISSION_SURE.ordinal()] = 2;
    }
}
