package com.heytap.familyguard.common.base.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A header or footer of BounceLayout. The layout feeds it the drag offset and asks it whether the
 * drag has gone far enough to refresh; the view shows the matching progress.
 */
public abstract class BaseLoadingView extends FrameLayout {

    /**
     * How far the content must be dragged before a release starts a refresh.
     */
    protected int mDragDistanceThreshold;

    /**
     * Whether the view follows the drag by translating itself.
     */
    protected boolean mCanTranslation = true;

    public BaseLoadingView(Context context) {
        this(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMDragDistanceThreshold() {
        return mDragDistanceThreshold;
    }

    public void setMDragDistanceThreshold(int dragDistanceThreshold) {
        mDragDistanceThreshold = dragDistanceThreshold;
    }

    public void setCanTranslation(boolean canTranslation) {
        mCanTranslation = canTranslation;
    }

    /**
     * Adds this view to the parent at its place (top for a header, bottom for a footer).
     */
    public abstract void setParent(ViewGroup parent);

    /**
     * Shows the drag progress for the given offset.
     */
    public abstract void handleDrag(float offset);

    /**
     * On release: true when the drag has gone far enough and refreshing starts.
     */
    public abstract boolean checkRefresh();

    /**
     * During the settle animation: true when the refresh position has been reached.
     */
    public abstract boolean doRefresh();

    public abstract boolean isRefreshing();

    public abstract void autoRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshCompleted();

    public abstract int getLoadingViewHeight();
}
