/*
 * Keeps the contact row's two text views in step with the bound Contact. setContact stores the
 * contact, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2. executeBindings
 * later takes and clears the flags under the lock. When either bit is set, it writes the name and
 * the phone number, or null to both when no contact is bound.
 */
package com.coloros.sharescreen.connecting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.sharescreen.history.Contact;
import com.coloros.sharescreen.connecting.BR;

public class ItemContactBindingImpl extends ItemContactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views: index 0 is the root LinearLayout, and 1 and 2 are the name
        // and number TextViews, as the casts below take them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means the Contact is not observed. A change inside the same Contact
        // object shows only after setContact or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The matched views' tags are cleared, and setRootTag then marks the root with this
        // binding.
        this.contactName.setTag(null);
        this.contactNumber.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding. With no contact set yet, both texts are written as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for everything, apart from the contact's 0x1. The mask 0x3 in
                // executeBindings covers both.
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.contact returns false and sets nothing.
        if (BR.contact == variableId) {
            setContact((Contact) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(@Nullable Contact Contact) {
        this.mContact = Contact;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contact);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one step. A setContact arriving during binding sets
            // its bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Contact contact = mContact;
        java.lang.String contactContactName = null;
        java.lang.CharSequence contactPhoneNumber = null;

        // For example, after only setContact, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so both texts
        // are updated.
        if ((dirtyFlags & 0x3L) != 0) {
                if (contact != null) {
                    contactContactName = contact.getContactName();
                    contactPhoneNumber = contact.getPhoneNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.contactName, contactContactName);
            TextViewBindingAdapter.setText(this.contactNumber, contactPhoneNumber);
        }
    }
    /**
     * invalidateAll in the constructor replaces this all-ones value with 0x2 before any binding
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
