/*
 * Maps eight invite.InviteState constants to case numbers 1 through 8, in listing order, by
 * indexing an int array with each constant's ordinal. The array is filled once in the static block
 * when the class initializes, and any state not listed keeps the default 0.
 */
package com.coloros.sharescreen.connecting.initiator;

import androidx.annotation.Keep;

/**
 * Ordinal lookup table for switches over the invite state.
 */
@Keep
public final class ReceiverStatusSwitchMap {
  /**
   * Sized from values(), so every ordinal is a valid index. For example, RECEIVER_REFUSED reads 2,
   * while CONNECTING reads 0.
   */
  public static final int[] $SwitchMap$sharestate$InviteState = new int[invite.InviteState.values().length];

  static {
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_NOT_RESPONSE.ordinal()] = 1;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_REFUSED.ordinal()] = 2;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_IS_BUSYING.ordinal()] = 3;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_IS_INCALL.ordinal()] = 4;
    $SwitchMap$sharestate$InviteState[invite.InviteState.SMS_SEND_FAILED.ordinal()] = 5;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_ONLY_CONTACT.ordinal()] = 6;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_DENY_ALL.ordinal()] = 7;
    $SwitchMap$sharestate$InviteState[invite.InviteState.RECEIVER_NOT_SUPPORT.ordinal()] = 8;
  }
}
