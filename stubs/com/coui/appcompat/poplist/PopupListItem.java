// Stand-in for the vendor UI widget library: one entry of a popup list.
package com.coui.appcompat.poplist;

public class PopupListItem {
    private final String title;
    private final boolean enabled;
    private boolean checked;
    private boolean highlighted;

    public PopupListItem(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    /** Whether the entry can be picked. */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /** Marks the entry as the highlighted one. */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** Marks the entry as checked. */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return checked ? title + " \u2713" : title;
    }
}
