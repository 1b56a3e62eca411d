// Stand-in for the vendor UI widget library: a pager adapter whose pages are fragments.
package com.coui.appcompat.viewpager.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public abstract class COUIFragmentStateAdapter extends RecyclerView.Adapter<COUIFragmentStateAdapter.FragmentViewHolder> {
    private final FragmentManager fragmentManager;
    /**
     * Each fragment created stays here and stays added for the adapter's whole life, with no state
     * saved; AndroidX FragmentStateAdapter removes fragments of pages that leave, saving their
     * state to restore later.
     */
    private final Map<Long, Fragment> fragments = new HashMap<>();

    public COUIFragmentStateAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public COUIFragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public COUIFragmentStateAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        setHasStableIds(true);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    public static class FragmentViewHolder extends RecyclerView.ViewHolder {
        FragmentViewHolder(FrameLayout container) {
            super(container);
        }
    }

    @Override
    public FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(ViewCompat.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position) {
        long id = getItemId(position);
        Fragment fragment = fragments.get(id);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(id, fragment);
        }
        place((FrameLayout) holder.itemView, fragment, id);
    }

    /** A page (also one the pager binds ahead) is added once its container is in the window. */
    @Override
    public void onViewAttachedToWindow(FragmentViewHolder holder) {
        Fragment fragment = fragments.get(holder.getItemId());
        if (fragment != null) {
            place((FrameLayout) holder.itemView, fragment, holder.getItemId());
        }
    }

    private void place(FrameLayout container, Fragment page, long id) {
        container.post(() -> {
            if (fragmentManager.isStateSaved() || fragmentManager.isDestroyed() || !ViewCompat.isAttachedToWindow(container)) {
                return;
            }
            if (page.isAdded()) {
                if (page.getView() != null && page.getView().getParent() != container) {
                    if (page.getView().getParent() != null) {
                        ((ViewGroup) page.getView().getParent()).removeView(page.getView());
                    }
                    container.removeAllViews();
                    container.addView(page.getView());
                }
                return;
            }
            fragmentManager.beginTransaction().add(container.getId(), page, "f" + id).commitNowAllowingStateLoss();
        });
    }

    /**
     * Only the page's views are detached, and its fragment stays added; AndroidX
     * FragmentStateAdapter removes a recycled page's fragment after saving its state.
     */
    @Override
    public void onViewRecycled(FragmentViewHolder holder) {
        ((FrameLayout) holder.itemView).removeAllViews();
    }
}
