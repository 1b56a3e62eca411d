// Stand-in for the vendor UI widget library: the movement method that makes statement links clickable.
package com.coui.appcompat.statement;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public class a_2 {
    public static final MovementMethod a = LinkMovementMethod.getInstance();
}
