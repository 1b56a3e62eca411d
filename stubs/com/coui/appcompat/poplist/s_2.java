// Stand-in for the vendor UI widget library: a popup list entry under its short name.
package com.coui.appcompat.poplist;

public class s_2 extends PopupListItem {

    public s_2(String title, boolean enabled) {
        super(title, enabled);
    }
}
