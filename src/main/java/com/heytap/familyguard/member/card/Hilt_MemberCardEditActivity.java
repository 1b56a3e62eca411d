package com.heytap.familyguard.member.card;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import be.b_2;
import be.c_2;
import be.e_2;

import com.heytap.familyguard.common.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import zd.a_2;

/**
 * Base for MemberCardEditActivity. It injects the activity once, when its context first becomes
 * available.
 */
public abstract class Hilt_MemberCardEditActivity extends BaseActivity implements c_2 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MemberCardEditActivity() {
    _initHiltInternal();
  }

  public b_2 componentManager() {
    return componentManagerInternal();
  }

  protected void inject() {
    // The flag is set before the call, so a repeated callback never injects twice.
    if (!injected) {
      injected = true;
      ((MemberCardEditActivity_GeneratedInjector) generatedComponent()).injectMemberCardEditActivity((MemberCardEditActivity) e_2.a(this));
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManagerInternal() {
    // Fast-path: Only lock if the componentManager hasn't been created yet.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads from each creating a manager. The
        // volatile field lets the unlocked first read see a finished instance.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    // Injection waits for the context-available callback instead of running in the constructor.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Super's factory is passed to a_2.a. Its result is what view model lookups in this activity
    // use.
    return a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
