package com.heytap.familyguard.common.base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.heytap.familyguard.common.R;

/**
 * The base of the app's screens: the content is laid out edge to edge, under a transparent status
 * bar and above the navigation bar or the taskbar of a large screen, whose colour each screen may
 * choose with getNavBarColor().
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String NAVIGATION_MODE = "navigation_mode";
    private static final int NAVIGATION_MODE_GESTURE = 2;
    private static final int TASKBAR_MIN_SCREEN_WIDTH_DP = 600;

    private boolean mNeedAdaptTaskBar = true;
    private boolean mTaskbarShowing = false;
    private boolean mIsFullLayout = false;
    private View mStatusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getNavBarColor());
        if (mIsFullLayout) {
            setWindowTrans(true);
        }
    }

    /**
     * Whether the screen is drawn over the whole window, under the status and navigation bars;
     * set before onCreate.
     */
    public void setIsFullLayout(boolean isFullLayout) {
        mIsFullLayout = isFullLayout;
    }

    /**
     * The height of the navigation bar (or gesture bar) at the window's current insets; 0 before
     * the window is attached.
     */
    public int getNavigationBarHeight() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        return insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().setNavigationBarColor(getNavBarColor());
    }

    /**
     * The colour of the navigation bar of this screen; by default the one the theme gives.
     */
    public int getNavBarColor() {
        return getWindow().getNavigationBarColor();
    }

    /**
     * Paints the navigation bar of this screen in the given colour.
     */
    public void updateNavBarColor(int color) {
        getWindow().setNavigationBarColor(color);
    }

    /**
     * Whether this screen lays itself out around a showing taskbar; screens drawn over the whole
     * window turn it off.
     */
    public void setNeedAdaptTaskBar(boolean needAdaptTaskBar) {
        mNeedAdaptTaskBar = needAdaptTaskBar;
    }

    /**
     * Whether the device shows a taskbar in place of the navigation bar: a large screen.
     */
    public boolean isTaskBarSupport() {
        return getResources().getConfiguration().smallestScreenWidthDp >= TASKBAR_MIN_SCREEN_WIDTH_DP;
    }

    /**
     * Whether the screen is to be laid out around a showing taskbar now.
     */
    public boolean isTaskBarAdapt() {
        return mNeedAdaptTaskBar && isTaskBarSupport() && getTaskbarShowingNew();
    }

    public boolean isGestureNavMode() {
        return Settings.Secure.getInt(getContentResolver(), NAVIGATION_MODE, 0) == NAVIGATION_MODE_GESTURE;
    }

    /**
     * Whether the taskbar showed at the last insets dispatched to a view set up by
     * updateTopMarginAndBottomPadding.
     */
    public boolean getTaskbarShowing() {
        return mTaskbarShowing;
    }

    /**
     * Whether the taskbar shows now, read off the window's current insets.
     */
    public boolean getTaskbarShowingNew() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        if (insets == null) {
            return mTaskbarShowing;
        }
        return isTaskbar(insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
    }

    /**
     * In gesture mode a bottom inset as tall as a taskbar is the taskbar; the gesture bar alone is
     * lower.
     */
    private boolean isTaskbar(int navigationBottom) {
        return isTaskBarSupport() && isGestureNavMode()
                && navigationBottom >= getResources().getDimensionPixelSize(R.dimen.navifation_gesture_taskbar_limit);
    }

    public void setWindowTrans() {
        setWindowTrans(true);
    }

    /**
     * With trans, the content is drawn under a transparent status bar and navigation bar;
     * without, the bars take their own room again.
     */
    public void setWindowTrans(boolean trans) {
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, !trans);
        if (trans) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(getNavBarColor());
        }
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(!night);
    }

    /**
     * Moves the app bar below the transparent status bar by giving it the bar's height as top
     * padding.
     */
    public void setupStatusBar(View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Keeps the content below the app bar (its top margin follows the app bar's height) and above
     * the navigation bar or taskbar (its bottom padding follows the bar's inset).
     */
    public void updateTopMarginAndBottomPadding(View root, View appBarLayout, View content) {
        if (root == null || content == null) {
            return;
        }
        if (appBarLayout != null) {
            appBarLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                ViewGroup.LayoutParams params = content.getLayoutParams();
                int height = bottom - top;
                if (params instanceof ViewGroup.MarginLayoutParams
                        && ((ViewGroup.MarginLayoutParams) params).topMargin != height) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = height;
                    content.setLayoutParams(params);
                }
            });
        }
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            int navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            mTaskbarShowing = isTaskbar(navigationBottom);
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                    navigationBottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    /**
     * A view as tall as the status bar, for screens that put it on top of their app bar so the
     * bar's content starts below the status bar. One view per screen, created on first use.
     */
    public View getStatusBarView() {
        if (mStatusBarView == null) {
            mStatusBarView = new View(this);
            mStatusBarView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        }
        return mStatusBarView;
    }

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
