package com.heytap.familyguard.disabletime.ui;

import com.coui.appcompat.searchview.COUISearchViewAnimate;

// Search view callback bound to the white list select fragment.
public final class DisabledTimeSearchListener implements COUISearchViewAnimate.OnQueryTextListener {
    /**
     * Set once in the constructor; the listener stays tied to this one fragment.
     */
    public final DisabledTimeWhiteListSelectFragment fragment;

    public DisabledTimeSearchListener(DisabledTimeWhiteListSelectFragment disabledTimeWhiteListSelectFragment) {
        this.fragment = disabledTimeWhiteListSelectFragment;
    }
}
