/*
 * Binds the table_privacy_device_permission layout, a HorizontalScrollView holding ten required
 * TextViews, into final fields so callers reach each view without repeated lookups. inflate
 * creates the layout unattached, optionally adds it to the parent, then passes it to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws naming the
 * first id it could not find. Nothing changes after construction, and getRoot returns the scroll
 * view that was bound.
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

public final class TablePrivacyDevicePermissionBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type it narrows from View to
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
    public final TextView privacyPolicyLocationClosed;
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
     * Private, so instances come only from bind, which has checked every argument against null
     * first. All arguments except the root share the TextView type, so the parameter order must
     * match the call in bind exactly; a swap would still compile and bind the wrong views.
     */
    private TablePrivacyDevicePermissionBinding(@NonNull HorizontalScrollView rootView, @NonNull TextView privacyPolicyAddressBookClosed, @NonNull TextView privacyPolicyCalendarClosed, @NonNull TextView privacyPolicyCameraClosed, @NonNull TextView privacyPolicyDescription, @NonNull TextView privacyPolicyLocationClosed, @NonNull TextView privacyPolicyMediaClosed, @NonNull TextView privacyPolicyNotificationClosed, @NonNull TextView privacyPolicyPhoneClosed, @NonNull TextView privacyPolicyStorageClosed, @NonNull TextView privacyPolicyStorageWriteClosed) {
        this.rootView = rootView;
        this.privacyPolicyAddressBookClosed = privacyPolicyAddressBookClosed;
        this.privacyPolicyCalendarClosed = privacyPolicyCalendarClosed;
        this.privacyPolicyCameraClosed = privacyPolicyCameraClosed;
        this.privacyPolicyDescription = privacyPolicyDescription;
        this.privacyPolicyLocationClosed = privacyPolicyLocationClosed;
        this.privacyPolicyMediaClosed = privacyPolicyMediaClosed;
        this.privacyPolicyNotificationClosed = privacyPolicyNotificationClosed;
        this.privacyPolicyPhoneClosed = privacyPolicyPhoneClosed;
        this.privacyPolicyStorageClosed = privacyPolicyStorageClosed;
        this.privacyPolicyStorageWriteClosed = privacyPolicyStorageWriteClosed;
    }

    @NonNull
    public static TablePrivacyDevicePermissionBinding bind(@NonNull View rootView) {
        // i always holds the id of the lookup being attempted, so the single throw at the end can
        // name whichever one failed. It starts at the first id, so a missing address book view
        // needs no reassignment.
        int i = R.id.privacy_policy_address_book_closed;
        // findChildViewById searches below rootView. If a view with this id exists but is not a
        // TextView, the cast throws ClassCastException instead of reaching the null branch.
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
                        int i5 = R.id.privacy_policy_location_closed;
                        TextView location = (TextView) ViewBindings.findChildViewById(rootView, i5);
                        if (location != null) {
                            int i6 = R.id.privacy_policy_media_closed;
                            TextView media = (TextView) ViewBindings.findChildViewById(rootView, i6);
                            if (media != null) {
                                int i7 = R.id.privacy_policy_notification_closed;
                                TextView notification = (TextView) ViewBindings.findChildViewById(rootView, i7);
                                if (notification != null) {
                                    int i8 = R.id.privacy_policy_phone_closed;
                                    TextView phone = (TextView) ViewBindings.findChildViewById(rootView, i8);
                                    if (phone != null) {
                                        int i9 = R.id.privacy_policy_storage_closed;
                                        TextView storage = (TextView) ViewBindings.findChildViewById(rootView, i9);
                                        if (storage != null) {
                                            int i10 = R.id.privacy_policy_storage_write_closed;
                                            TextView storageWrite = (TextView) ViewBindings.findChildViewById(rootView, i10);
                                            if (storageWrite != null) {
                                                // Reached only when all ten lookups return non-null.
                                                // The root cast assumes the bound view is a
                                                // HorizontalScrollView and throws ClassCastException
                                                // otherwise.
                                                return new TablePrivacyDevicePermissionBinding((HorizontalScrollView) rootView, addressBook, calendar, camera, description, location, media, notification, phone, storage, storageWrite);
                                            }
                                            // Each failure branch copies its level's id into i and
                                            // falls through to the shared throw below.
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
                                i = i6;
                            }
                        } else {
                            i = i5;
                        }
                    } else {
                        i = i4;
                    }
                } else {
                    // For example, if the address book and calendar views are found but the camera
                    // lookup returns null, i becomes i3 and the message names the camera view's
                    // id.
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows a readable view name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static TablePrivacyDevicePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TablePrivacyDevicePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so the call returns the inflated scroll view itself; with true it
        // would return the parent and the cast in bind would fail.
        View root = inflater.inflate(R.layout.table_privacy_device_permission, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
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
