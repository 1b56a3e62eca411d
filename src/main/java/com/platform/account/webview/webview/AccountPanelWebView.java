package com.platform.account.webview.webview;

import android.content.Context;
import android.view.View;

/** The web view of a page shown in a panel: its height is fixed by the panel once known. */
public class AccountPanelWebView extends AccountWebView {
    private int fixHeight = 0;

    public AccountPanelWebView(Context context) {
        super(context);
    }

    public void setFixHeight(int height) {
        if (fixHeight != height) {
            fixHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(fixHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
