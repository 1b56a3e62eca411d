package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.member.R;

/**
 * The type Settings activity secure event web binding.
 */
public final class SettingsActivitySecureEventWebBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout rlContent;

    /**
     * Distinct from getRoot(), which returns the outer CoordinatorLayout, not this RelativeLayout.
     */
    @NonNull
    public final RelativeLayout root;

    private SettingsActivitySecureEventWebBinding(@NonNull CoordinatorLayout rootView,
                                                  @NonNull CoordinatorLayout rlContent,
                                                  @NonNull RelativeLayout root) {
        this.rootView = rootView;
        this.rlContent = rlContent;
        this.root = root;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate settings activity secure event web binding.
     *
     * @param inflater the inflater
     * @return the settings activity secure event web binding
     */
    @NonNull
    public static SettingsActivitySecureEventWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate settings activity secure event web binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the settings activity secure event web binding
     */
    @NonNull
    public static SettingsActivitySecureEventWebBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; attachToParent with a
        // null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.settings_activity_secure_event_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind settings activity secure event web binding.
     *
     * @param rootView the root view
     * @return the settings activity secure event web binding
     */
    @NonNull
    public static SettingsActivitySecureEventWebBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root view itself is rlContent, so this needs no lookup and can never be reported
            // missing.
            CoordinatorLayout rlContent = (CoordinatorLayout) rootView;

            // Only this child is looked up; it is the one view that can trigger the exception
            // below.
            id = R.id.root;
            RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            return new SettingsActivitySecureEventWebBinding((CoordinatorLayout) rootView, rlContent,
                    root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
