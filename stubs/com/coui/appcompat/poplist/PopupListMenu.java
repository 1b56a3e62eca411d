// Stand-in for the vendor UI widget library: the menu type that backs a popup list.
package com.coui.appcompat.poplist;

import android.view.Menu;

public abstract class PopupListMenu implements Menu {
}
