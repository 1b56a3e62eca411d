// Stand-in for the vendor UI widget library: a search bar that switches between a collapsed hint and an active search box.
package com.coui.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class COUISearchViewAnimate extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final SearchBox searchView;
    private final Button functionalButton;
    private final List<OnStateChangeListener> stateListeners = new ArrayList<>();
    private final List<OnCancelButtonClickListener> cancelListeners = new ArrayList<>();
    private int searchState = STATE_NORMAL;
    private MenuItem menuItem;

    public COUISearchViewAnimate(Context context) {
        this(context, null);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchView = new SearchBox(context);
        searchView.setIconifiedByDefault(false);
        addView(searchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        functionalButton = new Button(context);
        functionalButton.setText(android.R.string.cancel);
        functionalButton.setVisibility(GONE);
        functionalButton.setOnClickListener(v -> {
            boolean handled = false;
            for (OnCancelButtonClickListener l : new ArrayList<>(cancelListeners)) {
                handled |= l.onClickCancel();
            }
            if (!handled) {
                changeState(STATE_NORMAL);
            }
        });
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The search box; it gives access to its text field. */
    public static class SearchBox extends SearchView {
        public SearchBox(Context context) {
            super(context);
        }

        public SearchAutoComplete getSearchAutoComplete() {
            return findViewById(androidx.appcompat.R.id.search_src_text);
        }
    }

    /** Told when the bar moves between STATE_NORMAL and STATE_EDIT. */
    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }

    /** Returns true when it has handled the cancel itself. */
    public interface OnCancelButtonClickListener {
        boolean onClickCancel();
    }

    /** Listens to the search box's query text. */
    public interface OnQueryTextListener {
    }

    public SearchBox getSearchView() {
        return searchView;
    }

    public Button getFunctionalButton() {
        return functionalButton;
    }

    public int getSearchState() {
        return searchState;
    }

    public void setQueryHint(CharSequence hint) {
        searchView.setQueryHint(hint);
    }

    public CharSequence getQueryHint() {
        return searchView.getQueryHint();
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        stateListeners.add(listener);
    }

    public void addOnCancelButtonClickListener(OnCancelButtonClickListener listener) {
        cancelListeners.add(listener);
    }

    /** Whether the search icon animates when the state changes. */
    public void setIconCanAnimate(boolean canAnimate) {
        searchView.setIconifiedByDefault(false);
    }

    /** Ties the bar to the toolbar menu item it lives in. */
    public void attachToToolbar(Toolbar toolbar, int gravity, MenuItem item) {
        menuItem = item;
    }

    /** Moves to the given state (STATE_NORMAL or STATE_EDIT). */
    public void changeState(int state) {
        if (state == searchState) {
            return;
        }
        int old = searchState;
        searchState = state;
        functionalButton.setVisibility(state == STATE_EDIT ? VISIBLE : GONE);
        if (state == STATE_EDIT) {
            searchView.requestFocus();
        } else {
            searchView.clearFocus();
        }
        if (menuItem != null) {
            if (state == STATE_EDIT) {
                menuItem.expandActionView();
            } else {
                menuItem.collapseActionView();
            }
        }
        for (OnStateChangeListener l : new ArrayList<>(stateListeners)) {
            l.onStateChange(old, state);
        }
    }

    /** Moves to the given state at once, as when a saved state is restored. */
    public void changeStateImmediately(int state) {
        changeState(state);
    }

    /** Leaves the search state. */
    public void exitSearch() {
        changeState(STATE_NORMAL);
    }

    /** Enters the search state. */
    public void enterSearch() {
        changeState(STATE_EDIT);
    }

    /** Redraws the bar after a theme (day/night) change. */
    public void refreshForUiMode() {
        refreshDrawableState();
        invalidate();
    }

    /** Shows the bar collapsed, ready to be tapped. */
    public void showCollapsed() {
        changeState(STATE_NORMAL);
    }
}
