/*
 * Builds seven int tables over five enum types: sharestatus.ErrorCode, ConnectFailReason,
 * sharestatus.NoticeReason, invite.InviteState and sharetype.ShareType. Each table is indexed by
 * ordinal and maps its listed constants to case numbers starting at 1, in listing order, and any
 * constant left out reads 0. All tables are filled in one static block and are fixed once the
 * class initializes. Three tables cover invite.InviteState, each with its own subset and
 * numbering, so the same state can give different numbers depending on which table is read.
 */
package com.coloros.sharescreen.connecting.initiator.view;

import sharestatus.ConnectFailReason;

import androidx.annotation.Keep;

/**
 * Ordinal lookup tables for switches over sharing end reasons, other side states,
 * invite states and share modes.
 */
@Keep
public final class OtherSideStatusSwitchMap {
  /**
   * Sized and indexed by sharestatus.ErrorCode. The twelve listed codes map to 1 through 12, so
   * OTHER_SIDE_REFUSE reads 1 and REQUEST_TOKEN_ERROR reads 12.
   */
  public static final int[] $SwitchMap$sharestate$SharingEndReason = new int[sharestatus.ErrorCode.values().length];
  /**
   * From here on each field is a blank static final. Java requires each one to be assigned exactly
   * once in the static block, and the code does this just before that table's entries are set.
   */
  public static final int[] $SwitchMap$sharestate$OtherSideResponseState;
  public static final int[] $SwitchMap$sharestate$PushState;
  public static final int[] $SwitchMap$sharestate$InviteState;
  public static final int[] $SwitchMap$sharestate$InviteState$;
  public static final int[] $SwitchMap$sharemode$ShareMode;
  public static final int[] $SwitchMap$sharestate$InviteState$$;

  static {
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.OTHER_SIDE_REFUSE.ordinal()] = 1;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.OTHER_SIDE_INCALL.ordinal()] = 2;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.OTHER_SIDE_ONLY_CONTACT.ordinal()] = 3;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.OTHER_SIDE_DENY_ALL.ordinal()] = 4;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.OTHER_SIDE_NOT_SUPPORT.ordinal()] = 5;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.PROJECTION_PERMISSION_DENIED.ordinal()] = 6;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.CANCEL.ordinal()] = 7;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.END_SHARING.ordinal()] = 8;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.OTHER_SIDE_REQUEST_TIME_OUT.ordinal()] = 9;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.END_SHARING_NOT_CONNECTED.ordinal()] = 10;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.NET_ERROR.ordinal()] = 11;
    $SwitchMap$sharestate$SharingEndReason[sharestatus.ErrorCode.REQUEST_TOKEN_ERROR.ordinal()] = 12;
    // Only OTHER_SIDE_NOT_RESPONSE is mapped, to 1, so every other ConnectFailReason reads 0.
    $SwitchMap$sharestate$OtherSideResponseState = new int[ConnectFailReason.values().length];
    $SwitchMap$sharestate$OtherSideResponseState[ConnectFailReason.OTHER_SIDE_NOT_RESPONSE.ordinal()] = 1;
    // Indexed by sharestatus.NoticeReason: OTHER_SIDE_NOT_RECV_PUSH maps to 1 and
    // OTHER_SIDE_RECV_PUSH_AGAIN maps to 2.
    $SwitchMap$sharestate$PushState = new int[sharestatus.NoticeReason.values().length];
    $SwitchMap$sharestate$PushState[sharestatus.NoticeReason.OTHER_SIDE_NOT_RECV_PUSH.ordinal()] = 1;
    $SwitchMap$sharestate$PushState[sharestatus.NoticeReason.OTHER_SIDE_RECV_PUSH_AGAIN.ordinal()] = 2;
    // Ten invite states are numbered 1 through 10. The order differs from ReceiverStatusSwitchMap:
    // RECEIVER_ONLY_CONTACT is 5 here but 6 there, and SMS_SEND_FAILED is 10 here but 5 there.
    $SwitchMap$sharestate$InviteState = new int[invite.InviteState.values().length];
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_NOT_RESPONSE.ordinal()] = 1;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_REFUSED.ordinal()] = 2;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_IS_BUSYING.ordinal()] = 3;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_IS_INCALL.ordinal()] = 4;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_ONLY_CONTACT.ordinal()] = 5;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_DENY_ALL.ordinal()] = 6;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_NOT_SUPPORT.ordinal()] = 7;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_EXECUTE_FAIL.ordinal()] = 8;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_NOT_RECV_PUSH.ordinal()] = 9;
    $SwitchMap$sharestate$InviteState[invite.InviteState.SMS_SEND_FAILED.ordinal()] = 10;
    $SwitchMap$sharestate$InviteState$ = new int[invite.InviteState.values().length];
    // Held in a local so that the same constant feeds this table, where it is 1, and the last
    // table, where it is 2.
    invite.InviteState notLoggedIn = invite.InviteState.RECEIVER_NOT_LOGIN_IN_OR_REGISTERED;
    $SwitchMap$sharestate$InviteState$[notLoggedIn.ordinal()] = 1;
    // Indexed by sharetype.ShareType: APPLY_SCREEN_SEND maps to 1 and WATCH_SCREEN_SEND maps to 2.
    // Any other share type reads 0.
    $SwitchMap$sharemode$ShareMode = new int[sharetype.ShareType.values().length];
    $SwitchMap$sharemode$ShareMode[sharetype.ShareType.APPLY_SCREEN_SEND.ordinal()] = 1;
    $SwitchMap$sharemode$ShareMode[sharetype.ShareType.WATCH_SCREEN_SEND.ordinal()] = 2;
    // CONNECTING is 1 and RECEIVER_NOT_LOGIN_IN_OR_REGISTERED is 2 here. The single-entry table
    // above gives that same login state 1.
    $SwitchMap$sharestate$InviteState$$ = new int[invite.InviteState.values().length];
    $SwitchMap$sharestate$InviteState$$[invite.InviteState.CONNECTING.ordinal()] = 1;
    $SwitchMap$sharestate$InviteState$$[notLoggedIn.ordinal()] = 2;
  }
}
