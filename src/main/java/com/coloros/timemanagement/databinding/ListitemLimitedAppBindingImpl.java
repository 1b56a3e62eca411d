/*
 * Binds an app row. mapBindings fills six slots, the COUICardListSelectedItemLayout root and the
 * five views with ids. Each setter stores its variable, ORs in a dirty bit and requests a rebind:
 * bits 0, 1 and 2 belong to appUsage, isEditMode and isGuarded, and bit 3 means everything.
 * executeBindings takes and clears the flags under the lock, then updates the views for whichever
 * bits were set.
 */
package com.coloros.timemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.coui.appcompat.checkbox.COUICheckBox;
import com.coloros.timemanagement.model.AppInfoBean;
import java.lang.Boolean;

/**
 * Binding for listitem_limited_app; it exposes the views looked up by id and keeps the variables set on it.
 */
public class ListitemLimitedAppBindingImpl extends ListitemLimitedAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the five ids take slots 1 to 5 and mapBindings is told 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_state, 1);
        sViewsWithIds.put(R.id.limited_app_icon, 2);
        sViewsWithIds.put(R.id.limited_app_name_content, 3);
        sViewsWithIds.put(R.id.summary, 4);
        sViewsWithIds.put(R.id.view_diver, 5);
    }

    @NonNull
    private final COUICardListSelectedItemLayout mboundView0;

    public ListitemLimitedAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListitemLimitedAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (COUICheckBox) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (View) bindings[5]
        );
        this.mboundView0 = (COUICardListSelectedItemLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone stands for all variables. It replaces the all-ones initial value,
                // and both masks in executeBindings include it, for example 0x8 & 0x9 = 0x8.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setAppUsage(@Nullable AppInfoBean appUsage) {
        this.mAppUsage = appUsage;
        synchronized(this) {
            // OR keeps bits set by other setters until the next pass. For example, setAppUsage
            // then setIsEditMode gives 0x1 | 0x2 = 0x3, so both update blocks in executeBindings
            // run.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setIsEditMode(@Nullable Boolean isEditMode) {
        this.mIsEditMode = isEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setIsGuarded(@Nullable Boolean isGuarded) {
        this.mIsGuarded = isGuarded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during the pass
            // sets its bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.coloros.timemanagement.model.AppInfoBean appUsage = mAppUsage;
        java.lang.String appUsageAppName = null;
        boolean appUsageChecked = false;
        boolean isEditModeUnbox = false;

        // 0x9 = flags 0 and 3: the app was replaced, or everything was invalidated.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null app the name stays null and checked stays false, so the row shows empty
            // text and an unchecked box.
            if (appUsage != null) {
                // read appUsage.appName
                appUsageAppName = appUsage.getAppName();
                // read appUsage.checked
                appUsageChecked = appUsage.isChecked();
            }
        }
        // 0xa = flags 1 and 3: edit mode changed, or everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isEditMode)
            isEditModeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(mIsEditMode);
        }
        // For example, if only setAppUsage ran since the last pass, the flags are 0x1. Then 0x1 &
        // 0x9 is nonzero and 0x1 & 0xa is zero, so the text and check state update but the
        // visibility does not.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.limitedAppNameContent, appUsageAppName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkState, appUsageChecked);
        }
        // safeUnbox turns a null edit mode into false, so a row whose edit mode was never set
        // hides its check box.
        if ((dirtyFlags & 0xaL) != 0) {
            // The check box shows only in edit mode.
            this.checkState.setVisibility(isEditModeUnbox ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
