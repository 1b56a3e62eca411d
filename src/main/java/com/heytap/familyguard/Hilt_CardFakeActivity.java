/*
 * Injects a CardFakeActivity with Hilt once, as soon as its context becomes available, through a
 * listener that the constructor registers.
 */
package com.heytap.familyguard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CardFakeActivity extends FakeActivity {
  private boolean injected = false;

  Hilt_CardFakeActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // Overrides the parent's inject(), and the flag makes later calls do nothing. The casts need
    // this object to be a GeneratedComponentManagerHolder whose component implements
    // CardFakeActivity_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((CardFakeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCardFakeActivity(UnsafeCasts.<CardFakeActivity>unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}
