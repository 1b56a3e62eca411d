// Stand-in for the feedback library's loading view: a plain indeterminate progress indicator.
package com.oplus.feedback.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class FbLoadingView extends ProgressBar {
    public FbLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public FbLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public FbLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
