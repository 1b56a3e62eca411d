/*
 * Holds the views of the no-network layout. inflate builds the view tree and passes its root to
 * bind, which looks up the single animation child and wraps it together with the root
 * LinearLayout. Callers reach the animation through noNetIcon and the whole tree through getRoot.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.heytap.familyguard.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * Binding for no_net_layout: the no-network animation shown in place of the loading screen.
 */
public final class NoNetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EffectiveAnimationView noNetIcon;

  /**
   * Only bind calls this, and only after the child lookup has succeeded, so both fields are
   * non-null.
   */
  private NoNetLayoutBinding(@NonNull LinearLayout rootView, @NonNull EffectiveAnimationView noNetIcon) {
    this.rootView = rootView;
    this.noNetIcon = noNetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so bind always receives the
    // layout's own root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.no_net_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the single error path below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.no_net_icon;
      EffectiveAnimationView noNetIcon = ViewBindings.findChildViewById(rootView, id);
      if (noNetIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root view fails here with
      // ClassCastException.
      return new NoNetLayoutBinding((LinearLayout) rootView, noNetIcon);
    }
    // Turns the missing id into its full resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
