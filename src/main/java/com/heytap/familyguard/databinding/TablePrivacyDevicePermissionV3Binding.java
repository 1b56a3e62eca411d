/*
 * Binds the table_privacy_device_permission_v3 layout, a HorizontalScrollView holding ten required
 * TextViews, into public final fields. inflate creates the layout without attaching it, optionally
 * adds it to the parent, then calls bind. bind looks up each id in turn and either builds the
 * binding or throws naming the first missing id. The location view here uses the id
 * tv_privacy_policy_location_closed, is looked up last, and is stored in
 * tvPrivacyPolicyLocationClosed.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class TablePrivacyDevicePermissionV3Binding implements ViewBinding {
    /**
     * Private and returned by getRoot, which narrows the ViewBinding root type to
     * HorizontalScrollView.
     */
    @NonNull
    private final HorizontalScrollView rootView;
    @NonNull
    public final TextView privacyPolicyAddressBookClosed;
    @NonNull
    public final TextView privacyPolicyCalendarClosed;
    @NonNull
    public final TextView privacyPolicyCameraClosed;
    @NonNull
    public final TextView privacyPolicyDescription;
    @NonNull
    public final TextView privacyPolicyMediaClosed;
    @NonNull
    public final TextView privacyPolicyNotificationClosed;
    @NonNull
    public final TextView privacyPolicyPhoneClosed;
    @NonNull
    public final TextView privacyPolicyStorageClosed;
    @NonNull
    public final TextView privacyPolicyStorageWriteClosed;
    /**
     * Unlike the other location-related fields, this one comes from an id with a tv_ prefix. It is
     * the last constructor argument, because bind checks that id last.
     */
    @NonNull
    public final TextView tvPrivacyPolicyLocationClosed;

    /**
     * Only bind calls this, after checking that every view is non-null. The ten TextView
     * parameters cannot be told apart by type, so their order must match the argument list in bind
     * exactly; a mismatch would compile and put views in the wrong fields.
     */
    private TablePrivacyDevicePermissionV3Binding(@NonNull HorizontalScrollView rootView, @NonNull TextView privacyPolicyAddressBookClosed, @NonNull TextView privacyPolicyCalendarClosed, @NonNull TextView privacyPolicyCameraClosed, @NonNull TextView privacyPolicyDescription, @NonNull TextView privacyPolicyMediaClosed, @NonNull TextView privacyPolicyNotificationClosed, @NonNull TextView privacyPolicyPhoneClosed, @NonNull TextView privacyPolicyStorageClosed, @NonNull TextView privacyPolicyStorageWriteClosed, @NonNull TextView tvPrivacyPolicyLocationClosed) {
        this.rootView = rootView;
        this.privacyPolicyAddressBookClosed = privacyPolicyAddressBookClosed;
        this.privacyPolicyCalendarClosed = privacyPolicyCalendarClosed;
        this.privacyPolicyCameraClosed = privacyPolicyCameraClosed;
        this.privacyPolicyDescription = privacyPolicyDescription;
        this.privacyPolicyMediaClosed = privacyPolicyMediaClosed;
        this.privacyPolicyNotificationClosed = privacyPolicyNotificationClosed;
        this.privacyPolicyPhoneClosed = privacyPolicyPhoneClosed;
        this.privacyPolicyStorageClosed = privacyPolicyStorageClosed;
        this.privacyPolicyStorageWriteClosed = privacyPolicyStorageWriteClosed;
        this.tvPrivacyPolicyLocationClosed = tvPrivacyPolicyLocationClosed;
    }

    @NonNull
    public static TablePrivacyDevicePermissionV3Binding bind(@NonNull View rootView) {
        // i tracks the id currently being looked up, so the single throw at the end reports
        // whichever one was missing. It starts at the first id, so a missing address book view
        // needs no extra assignment.
        int i = R.id.privacy_policy_address_book_closed;
        // A child with this id but a non-TextView class fails the cast with ClassCastException
        // rather than producing null.
        TextView addressBook = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (addressBook != null) {
            int i2 = R.id.privacy_policy_calendar_closed;
            TextView calendar = (TextView) ViewBindings.findChildViewById(rootView, i2);
            if (calendar != null) {
                int i3 = R.id.privacy_policy_camera_closed;
                TextView camera = (TextView) ViewBindings.findChildViewById(rootView, i3);
                if (camera != null) {
                    int i4 = R.id.privacy_policy_description;
                    TextView description = (TextView) ViewBindings.findChildViewById(rootView, i4);
                    if (description != null) {
                        int i5 = R.id.privacy_policy_media_closed;
                        TextView media = (TextView) ViewBindings.findChildViewById(rootView, i5);
                        if (media != null) {
                            int i6 = R.id.privacy_policy_notification_closed;
                            TextView notification = (TextView) ViewBindings.findChildViewById(rootView, i6);
                            if (notification != null) {
                                int i7 = R.id.privacy_policy_phone_closed;
                                TextView phone = (TextView) ViewBindings.findChildViewById(rootView, i7);
                                if (phone != null) {
                                    int i8 = R.id.privacy_policy_storage_closed;
                                    TextView storage = (TextView) ViewBindings.findChildViewById(rootView, i8);
                                    if (storage != null) {
                                        int i9 = R.id.privacy_policy_storage_write_closed;
                                        TextView storageWrite = (TextView) ViewBindings.findChildViewById(rootView, i9);
                                        if (storageWrite != null) {
                                            // The location lookup comes after the storage-write
                                            // check, unlike its position in the field list above,
                                            // so a layout missing both of those views reports
                                            // storage-write first.
                                            int i10 = R.id.tv_privacy_policy_location_closed;
                                            TextView location = (TextView) ViewBindings.findChildViewById(rootView, i10);
                                            if (location != null) {
                                                // The local named location is passed in the last
                                                // position, which maps it to
                                                // tvPrivacyPolicyLocationClosed. The root cast
                                                // throws ClassCastException if the bound view is not
                                                // a HorizontalScrollView.
                                                return new TablePrivacyDevicePermissionV3Binding((HorizontalScrollView) rootView, addressBook, calendar, camera, description, media, notification, phone, storage, storageWrite, location);
                                            }
                                            // Each failure branch stores its own id in i before
                                            // reaching the shared throw.
                                            i = i10;
                                        } else {
                                            i = i9;
                                        }
                                    } else {
                                        i = i8;
                                    }
                                } else {
                                    i = i7;
                                }
                            } else {
                                // For example, if the first five views are found but the
                                // notification lookup returns null, i becomes i6 and the exception
                                // names the notification view's id.
                                i = i6;
                            }
                        } else {
                            i = i5;
                        }
                    } else {
                        i = i4;
                    }
                } else {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        // getResourceName gives the id's package:type/name form, so the message names the missing
        // view rather than printing a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static TablePrivacyDevicePermissionV3Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TablePrivacyDevicePermissionV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate returns the new scroll view rather than the parent;
        // attaching, if asked for, happens on the next line.
        View root = inflater.inflate(R.layout.table_privacy_device_permission_v3, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HorizontalScrollView getRoot() {
        return this.rootView;
    }
}
