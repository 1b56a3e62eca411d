/*
 * Inflates listitem_third_platform_info, or wraps an existing root, and holds typed references to
 * its LinearLayout root and ten TextViews. Both inflate overloads pass the root to bind, which
 * resolves the ten children once, in a fixed order, and either returns a complete binding or
 * throws NullPointerException naming the first ID it could not find. Callers then fill the text
 * fields through the public references and attach the view through getRoot.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class ListitemThirdPlatformInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView infoCollected;

    @NonNull
    public final TextView infoCollectedByUs;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView officialLink;

    @NonNull
    public final TextView permission;

    @NonNull
    public final TextView privacyLink;

    @NonNull
    public final TextView purpose;

    @NonNull
    public final TextView scene;

    @NonNull
    public final TextView subject;

    @NonNull
    public final TextView way;

    /**
     * Private, so only bind constructs instances, after every one of the ten TextViews has been
     * resolved.
     */
    private ListitemThirdPlatformInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView infoCollected, @NonNull TextView infoCollectedByUs,
            @NonNull TextView name, @NonNull TextView officialLink, @NonNull TextView permission,
            @NonNull TextView privacyLink, @NonNull TextView purpose, @NonNull TextView scene,
            @NonNull TextView subject, @NonNull TextView way) {
        this.rootView = rootView;
        this.infoCollected = infoCollected;
        this.infoCollectedByUs = infoCollectedByUs;
        this.name = name;
        this.officialLink = officialLink;
        this.permission = permission;
        this.privacyLink = privacyLink;
        this.purpose = purpose;
        this.scene = scene;
        this.subject = subject;
        this.way = way;
    }

    /**
     * Returns the LinearLayout that bind received, so callers can add it to a parent or a list
     * item.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemThirdPlatformInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the XML root's layout params are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemThirdPlatformInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root instead of parent, which is
        // what bind needs; a non-null parent still provides layout params. Attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.listitem_third_platform_info, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemThirdPlatformInfoBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        missingId: {
            id = R.id.infoCollected;
            // id is assigned before each lookup, so a break leaves it holding the ID of the absent
            // view. The ten checks run in a fixed order, and only the earliest missing ID is
            // reported: with officialLink and privacyLink both absent, the message names
            // officialLink.
            TextView infoCollected = ViewBindings.findChildViewById(rootView, id);
            if (infoCollected == null) {
                break missingId;
            }

            id = R.id.infoCollectedByUs;
            // Each result is cast to TextView on assignment, so a view with a matching ID but
            // another type throws ClassCastException rather than being skipped.
            TextView infoCollectedByUs = ViewBindings.findChildViewById(rootView, id);
            if (infoCollectedByUs == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.officialLink;
            TextView officialLink = ViewBindings.findChildViewById(rootView, id);
            if (officialLink == null) {
                break missingId;
            }

            id = R.id.permission;
            TextView permission = ViewBindings.findChildViewById(rootView, id);
            if (permission == null) {
                break missingId;
            }

            id = R.id.privacyLink;
            TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
            if (privacyLink == null) {
                break missingId;
            }

            id = R.id.purpose;
            TextView purpose = ViewBindings.findChildViewById(rootView, id);
            if (purpose == null) {
                break missingId;
            }

            id = R.id.scene;
            TextView scene = ViewBindings.findChildViewById(rootView, id);
            if (scene == null) {
                break missingId;
            }

            id = R.id.subject;
            TextView subject = ViewBindings.findChildViewById(rootView, id);
            if (subject == null) {
                break missingId;
            }

            id = R.id.way;
            TextView way = ViewBindings.findChildViewById(rootView, id);
            if (way == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ListitemThirdPlatformInfoBinding((LinearLayout) rootView, infoCollected,
                    infoCollectedByUs, name, officialLink, permission, privacyLink, purpose, scene,
                    subject, way);
        }
        // getResourceName turns the numeric ID into a readable package:type/entry string. An ID
        // the resources do not know raises Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
