/*
 * Pushes a NotificationDetail's selected and read flags into a list item's checkbox and red dot,
 * and writes checkbox changes back into selected. Setting the variable, a change in either
 * observable, or invalidateAll each set a bit in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. The two
 * ObservableBoolean fields are watched through local field slots 0 and 1, re-registered on every
 * pass that reads them. mDirtyFlags is only touched while synchronized on this.
 */
package com.heytap.familyguard.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.notification.BR;
import com.heytap.familyguard.notification.R;
import com.heytap.familyguard.notification.utils.BindingAdapters;

public class NotificationItemViewBindingImpl extends NotificationItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that need a reference but carry no expression, with their slot in the
        // bindings array: photo frame 3, user photo 4, user name 5, date 6, detail 7; slots 0 to 2
        // (root, red dot, checkbox) are not listed and are filled by mapBindings from tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_photo_layout, 3);
        sViewsWithIds.put(R.id.iv_user_photo, 4);
        sViewsWithIds.put(R.id.tv_user_name, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.tv_detail, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener cbSelectstateChanged = new InverseBindingListener() {
        // Reverse side of the two-way binding: the checkbox value read through
        // BindingAdapters.getCheckboxState is stored into the current item's selected observable;
        // if the item or its selected field is null the change is dropped.
        @Override
        public void onChange() {
            // Inverse of notificationDetail.selected.get()
            //         is notificationDetail.selected.set((boolean) callbackArg_0)
            boolean callbackArg_0 = BindingAdapters.getCheckboxState(cbSelect);
            // localize variables for thread safety
            // notificationDetail != null
            boolean notificationDetailJavaLangObjectNull = false;
            // notificationDetail.selected
            androidx.databinding.ObservableBoolean notificationDetailSelected = null;
            // notificationDetail
            com.heytap.familyguard.notification.bean.NotificationDetail notificationDetail = mNotificationDetail;
            // notificationDetail.selected != null
            boolean notificationDetailSelectedJavaLangObjectNull = false;



            notificationDetailJavaLangObjectNull = (notificationDetail) != (null);
            if (notificationDetailJavaLangObjectNull) {


                notificationDetailSelected = notificationDetail.getSelected();

                notificationDetailSelectedJavaLangObjectNull = (notificationDetailSelected) != (null);
                if (notificationDetailSelectedJavaLangObjectNull) {




                    // When this changes the value, the observable notifies slot 0, bit 0x1 is set
                    // and the next pass writes the value back to the checkbox.
                    notificationDetailSelected.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    // General
    private long mDirtyFlags = -1L;

    public NotificationItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into 8 slots, 0 through 7, which the private constructor
        // then casts to the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NotificationItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.coui.appcompat.checkbox.COUICheckBox) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.coui.appcompat.reddot.COUIHintRedDot) bindings[1]
            , (com.heytap.familyguard.common.widget.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags mapBindings used to locate these views once they are mapped.
        this.cbSelect.setTag(null);
        this.imgRedDot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x8 so the first pass binds everything, including the checkbox
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR is enough because 0x8 alone passes every mask tested in
                // executeBindings (0xf, 0xd, 0xe, 0x8).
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
        // Only the notificationDetail id is recognised; other ids return false and change nothing.
        if (BR.notificationDetail == variableId) {
            setNotificationDetail((com.heytap.familyguard.notification.bean.NotificationDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNotificationDetail(@Nullable com.heytap.familyguard.notification.bean.NotificationDetail NotificationDetail) {
        this.mNotificationDetail = NotificationDetail;
        synchronized(this) {
            // Bit 0x4 passes both the 0xd and 0xe masks, so a new item refreshes checkbox state
            // and red dot, but the listener (0x8) is not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.notificationDetail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for selected, 1 for read.
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationDetailSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNotificationDetailRead((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationDetailSelected(androidx.databinding.ObservableBoolean NotificationDetailSelected, int fieldId) {
        // Only whole-object notifications set the bit; true tells the base class a rebind is
        // needed, false leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationDetailRead(androidx.databinding.ObservableBoolean NotificationDetailRead, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notificationDetailSelectedGet = false;
        com.heytap.familyguard.notification.bean.NotificationDetail notificationDetail = mNotificationDetail;
        androidx.databinding.ObservableBoolean notificationDetailSelected = null;
        androidx.databinding.ObservableBoolean notificationDetailRead = null;
        boolean notificationDetailReadGet = false;

        // Bits: 0x1 selected changed, 0x2 read changed, 0x4 item replaced, 0x8 full invalidate;
        // 0xd gathers the checkbox inputs and 0xe the red dot inputs.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {

                        if (notificationDetail != null) {
                            // read notificationDetail.selected
                            notificationDetailSelected = notificationDetail.getSelected();
                        }
                        // Points slot 0 at the current selected observable, or clears it when
                        // null, so a previously bound item no longer triggers rebinds of this
                        // view.
                        updateRegistration(0, notificationDetailSelected);


                        if (notificationDetailSelected != null) {
                            // read notificationDetail.selected.get()
                            notificationDetailSelectedGet = notificationDetailSelected.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (notificationDetail != null) {
                            // read notificationDetail.read
                            notificationDetailRead = notificationDetail.getRead();
                        }
                        updateRegistration(1, notificationDetailRead);


                        if (notificationDetailRead != null) {
                            // read notificationDetail.read.get()
                            notificationDetailReadGet = notificationDetailRead.get();
                        }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(notificationDetailReadGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // With no item or no selected observable the checkbox receives false.
            BindingAdapters.setCheckboxState(this.cbSelect, (notificationDetailSelectedGet));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full invalidate; the listener reads mNotificationDetail at each
            // change, so it follows later items without being reattached.
            BindingAdapters.setCheckBoxListener(this.cbSelect, cbSelectstateChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // read true passes 0 and read false passes 4; when the item or its read field is null,
            // notificationDetailReadGet stays false and 4 is passed.
            BindingAdapters.setRedDotPointMode(this.imgRedDot, (notificationDetailReadGet) ? (0) : (4));
        }
    }
}
