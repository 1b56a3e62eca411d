/*
 * Concrete binding for fragment_img_browser. It has no variables, expressions or observed fields,
 * so its rebind cycle only sets and clears one dirty bit. mapBindings fills a five-slot array:
 * slot 0 is the root, and slots 1 to 4 follow sViewsWithIds. The private constructor then unpacks
 * those slots into the base class fields.
 */
package com.heytap.familyguard.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.album.R;
import com.heytap.familyguard.album.widget.ScaleImageView;
import com.heytap.familyguard.common.widget.LoadingView;

public class FragmentImgBrowserBindingImpl extends FragmentImgBrowserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID maps to a slot in the bindings array, and the slot must match the index cast in
        // the private constructor. For example, R.id.lvLoading maps to 2, which becomes
        // bindings[2] as a LoadingView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scale_view, 1);
        sViewsWithIds.put(R.id.lvLoading, 2);
        sViewsWithIds.put(R.id.vVideoCover, 3);
        sViewsWithIds.put(R.id.vPlayButton, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentImgBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root at index 0 plus four views with IDs. No includes are
        // declared, so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentImgBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LoadingView) bindings[2]
            , (ScaleImageView) bindings[1]
            , (View) bindings[4]
            , (View) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared. setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the scheduled rebind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses, because it has no variables to
                // track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable IDs are handled here, so the value passed in is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists whose change could request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, this only clears the flags, which makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer sets every bit. invalidateAll then narrows the flags to 0x1 at the end of
     * the constructor, and executeBindings resets them to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
