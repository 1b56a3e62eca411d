// Stand-in for the vendor UI widget library: a pager of full-width pages on a RecyclerView.
package com.coui.appcompat.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class COUIViewPager2 extends ViewGroup {
    private final RecyclerView recyclerView;
    /** The pages' layout manager. */
    private LinearLayoutManager layoutManager;
    /** The snap helper that stops the list on a page. */
    private PagerSnapHelper snapHelper;
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private ViewPager2.PageTransformer pageTransformer;
    /**
     * Kept only in memory, so a recreated pager starts again at 0, whereas AndroidX ViewPager2
     * saves its current item in its instance state and restores it.
     */
    private int currentItem;
    private int scrollState = ViewPager2.SCROLL_STATE_IDLE;
    private int offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean userInputEnabled = true;

    public COUIViewPager2(Context context) {
        this(context, null);
    }

    public COUIViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return userInputEnabled && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return userInputEnabled && super.onTouchEvent(e);
            }
        };
        recyclerView.setId(ViewCompat.generateViewId());
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                LayoutParams lp = view.getLayoutParams();
                if (lp == null || lp.width != LayoutParams.MATCH_PARENT || lp.height != LayoutParams.MATCH_PARENT) {
                    throw new IllegalStateException("Pages must fill the whole ViewPager2 (use match_parent)");
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                int state = newState == RecyclerView.SCROLL_STATE_DRAGGING ? ViewPager2.SCROLL_STATE_DRAGGING
                        : newState == RecyclerView.SCROLL_STATE_SETTLING ? ViewPager2.SCROLL_STATE_SETTLING
                        : ViewPager2.SCROLL_STATE_IDLE;
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
                if (state != scrollState) {
                    scrollState = state;
                    for (ViewPager2.OnPageChangeCallback cb : new ArrayList<>(callbacks)) {
                        cb.onPageScrollStateChanged(state);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                dispatchScrolled();
                applyTransformer();
            }
        });
        addView(recyclerView);
    }

    private void dispatchScrolled() {
        View first = layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null;
        if (first == null) {
            return;
        }
        int position = layoutManager.getPosition(first);
        int size = layoutManager.getOrientation() == RecyclerView.HORIZONTAL ? first.getWidth() : first.getHeight();
        int offsetPx = layoutManager.getOrientation() == RecyclerView.HORIZONTAL ? -first.getLeft() : -first.getTop();
        float offset = size == 0 ? 0f : (float) offsetPx / size;
        for (ViewPager2.OnPageChangeCallback cb : new ArrayList<>(callbacks)) {
            cb.onPageScrolled(position, offset, offsetPx);
        }
    }

    private void applyTransformer() {
        if (pageTransformer == null) {
            return;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View page = layoutManager.getChildAt(i);
            if (page == null) {
                continue;
            }
            float size = layoutManager.getOrientation() == RecyclerView.HORIZONTAL ? getWidth() : getHeight();
            float start = layoutManager.getOrientation() == RecyclerView.HORIZONTAL ? page.getLeft() : page.getTop();
            // The position is the page's pixel left (or top) over the pager's width, with no
            // mirroring for right-to-left layout; AndroidX ViewPager2 takes the page's adapter
            // position minus the scroll position instead, so there the next page gets about 1 in
            // either direction, while here it gets -1 in right-to-left.
            pageTransformer.transformPage(page, size == 0 ? 0 : start / size);
        }
    }

    private void updateCurrentItem() {
        View snap = snapHelper.findSnapView(layoutManager);
        if (snap == null) {
            return;
        }
        int position = layoutManager.getPosition(snap);
        if (position != currentItem && position != RecyclerView.NO_POSITION) {
            currentItem = position;
            for (ViewPager2.OnPageChangeCallback cb : new ArrayList<>(callbacks)) {
                cb.onPageSelected(position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        recyclerView.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Moves to the given page. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem && scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }
        currentItem = item;
        for (ViewPager2.OnPageChangeCallback cb : new ArrayList<>(callbacks)) {
            cb.onPageSelected(item);
        }
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
        }
    }

    /** Registers a page-change callback. */
    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    /** Whether pages run right to left. */
    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        // Only the cache of detached pages grows (twice the limit); AndroidX ViewPager2 instead
        // lays out that many extra pages on each side, so they are bound and attached ahead, which
        // this stub never does.
        recyclerView.setItemViewCacheSize(Math.max(limit, 0) * 2);
    }

    /** Off: the user can't swipe between pages; setCurrentItem still moves. */
    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public void setPageTransformer(ViewPager2.PageTransformer transformer) {
        pageTransformer = transformer;
        applyTransformer();
    }

}
