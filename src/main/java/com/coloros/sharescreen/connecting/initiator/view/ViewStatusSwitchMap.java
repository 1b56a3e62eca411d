/*
 * Maps SMS_TO_SEND, SMS_SEND_FAILED and INVITE_REACH_LIMIT to 1, 2 and 3 by ordinal, and every
 * other invite state reads 0.
 */
package com.coloros.sharescreen.connecting.initiator.view;

import androidx.annotation.Keep;

/**
 * Ordinal lookup table for switches over the invite state.
 */
@Keep
public final class ViewStatusSwitchMap {
  public static final int[] $SwitchMap$sharestate$InviteState = new int[invite.InviteState.values().length];

  static {
    $SwitchMap$sharestate$InviteState[invite.InviteState.SMS_TO_SEND.ordinal()] = 1;
    $SwitchMap$sharestate$InviteState[invite.InviteState.SMS_SEND_FAILED.ordinal()] = 2;
    $SwitchMap$sharestate$InviteState[invite.InviteState.INVITE_REACH_LIMIT.ordinal()] = 3;
  }
}
