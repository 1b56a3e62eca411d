package com.coloros.sharescreen.floatwindow.panel;

import androidx.annotation.Keep;

/**
 * Ordinal lookup tables for switches over the panel state.
 *
 */
@Keep
public final class PanelStateSwitchMap {
  public static final int[] $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState = new int[MicState.values().length];
  /**
   * Both tables give CLOSE, OPEN and DISABLE the numbers 1 to 3, but each backs its own switch, so
   * changing one leaves the other as it is.
   */
  public static final int[] $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState$;

  static {
    // Held in locals so both tables index the same constants; any MicState not listed reads 0.
    MicState close = MicState.CLOSE;
    $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState[close.ordinal()] = 1;
    MicState open = MicState.OPEN;
    $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState[open.ordinal()] = 2;
    MicState disable = MicState.DISABLE;
    $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState[disable.ordinal()] = 3;
    $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState$ = new int[MicState.values().length];
    $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState$[close.ordinal()] = 1;
    $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState$[open.ordinal()] = 2;
    $SwitchMap$com$coloros$sharescreen$floatwindow$panel$PanelState$[disable.ordinal()] = 3;
  }
}
