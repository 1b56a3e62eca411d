/*
 * Callback with two hooks, one for an agree action and one for a cancel action.
 */
package com.heytap.familyguard.common.utils;

public interface ClickActionListener {
    void onClickAgree();

    void onClickCancel();
}
