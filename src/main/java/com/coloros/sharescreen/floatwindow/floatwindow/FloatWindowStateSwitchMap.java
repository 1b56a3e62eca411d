/*
 * Builds six int tables indexed by ordinal: three over floatstate.ShareState and three over
 * sharetype.ShareType. Each table maps its listed constants to case numbers from 1, and unlisted
 * constants read 0. Constants used by several tables are shared through locals, and all tables are
 * filled once in the static block.
 */
package com.coloros.sharescreen.floatwindow.floatwindow;

import floatstate.ShareState;

import androidx.annotation.Keep;

/**
 * Ordinal lookup tables for switches over screen share states and share modes.
 *
 */
@Keep
public final class FloatWindowStateSwitchMap {
  /**
   * This table and the next one are identical: PREVIEWING is 1 and CONNECTED is 2.
   */
  public static final int[] $SwitchMap$screenstate$ScreenShareState = new int[ShareState.values().length];
  public static final int[] $SwitchMap$screenstate$ScreenShareState$;
  public static final int[] $SwitchMap$sharemode$ShareMode;
  public static final int[] $SwitchMap$sharemode$ShareMode$;
  public static final int[] $SwitchMap$sharemode$ShareMode$$;
  public static final int[] $SwitchMap$screenstate$ScreenShareState$$;

  static {
    ShareState previewing = ShareState.PREVIEWING;
    $SwitchMap$screenstate$ScreenShareState[previewing.ordinal()] = 1;
    ShareState connected = ShareState.CONNECTED;
    $SwitchMap$screenstate$ScreenShareState[connected.ordinal()] = 2;
    $SwitchMap$screenstate$ScreenShareState$ = new int[ShareState.values().length];
    $SwitchMap$screenstate$ScreenShareState$[previewing.ordinal()] = 1;
    $SwitchMap$screenstate$ScreenShareState$[connected.ordinal()] = 2;
    // APPLY_SCREEN_RECEIVE is 1 and WATCH_SCREEN_SEND is 2 here. The next table keeps only
    // APPLY_SCREEN_RECEIVE, as 1, so WATCH_SCREEN_SEND reads 0 there.
    $SwitchMap$sharemode$ShareMode = new int[sharetype.ShareType.values().length];
    sharetype.ShareType applyScreenReceive = sharetype.ShareType.APPLY_SCREEN_RECEIVE;
    $SwitchMap$sharemode$ShareMode[applyScreenReceive.ordinal()] = 1;
    sharetype.ShareType watchScreenSend = sharetype.ShareType.WATCH_SCREEN_SEND;
    $SwitchMap$sharemode$ShareMode[watchScreenSend.ordinal()] = 2;
    $SwitchMap$sharemode$ShareMode$ = new int[sharetype.ShareType.values().length];
    $SwitchMap$sharemode$ShareMode$[applyScreenReceive.ordinal()] = 1;
    // Four share types are numbered 1 through 4. APPLY_SCREEN_RECEIVE becomes 3 here, although it
    // is 1 in both tables above.
    $SwitchMap$sharemode$ShareMode$$ = new int[sharetype.ShareType.values().length];
    $SwitchMap$sharemode$ShareMode$$[sharetype.ShareType.APPLY_SCREEN_SEND.ordinal()] = 1;
    $SwitchMap$sharemode$ShareMode$$[sharetype.ShareType.WATCH_SCREEN_RECEIVE.ordinal()] = 2;
    $SwitchMap$sharemode$ShareMode$$[applyScreenReceive.ordinal()] = 3;
    $SwitchMap$sharemode$ShareMode$$[watchScreenSend.ordinal()] = 4;
    // NONE is 1, WAITING is 2, CONNECTED is 3 and PREVIEWING is 4. The first two tables instead
    // put PREVIEWING at 1 and CONNECTED at 2.
    $SwitchMap$screenstate$ScreenShareState$$ = new int[ShareState.values().length];
    $SwitchMap$screenstate$ScreenShareState$$[ShareState.NONE.ordinal()] = 1;
    $SwitchMap$screenstate$ScreenShareState$$[ShareState.WAITING.ordinal()] = 2;
    $SwitchMap$screenstate$ScreenShareState$$[connected.ordinal()] = 3;
    $SwitchMap$screenstate$ScreenShareState$$[previewing.ordinal()] = 4;
  }
}
