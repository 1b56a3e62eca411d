/*
 * Base activity that injects MemberManagerActivity through Hilt. The constructor registers a
 * listener that calls inject once a context is available. inject asks the lazily built component
 * manager for its component, casts it to MemberManagerActivity_GeneratedInjector and injects this
 * activity; the injected flag makes later calls no-ops. The component manager is created on first
 * use under double-checked locking. The default view model factory is wrapped so view models come
 * from the component.
 */
package com.heytap.familyguard.groupmanager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.heytap.familyguard.databinding.ActivityMemberManagerBinding;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_MemberManagerActivity extends BaseStatusActivity<ActivityMemberManagerBinding> implements GeneratedComponentManagerHolder {

	/** The lock for ensuring the field {@link #componentManager()} is only initialized once. */
	private final Object componentManagerLock = new Object();
	/**
	 * Volatile so that a thread passing the unlocked null check in componentManagerInternal sees a
	 * fully built manager.
	 */
	private volatile ActivityComponentManager componentManager;

	Hilt_MemberManagerActivity() {
		_initHiltInternal();
	}

	public GeneratedComponentManager componentManager() {
		return componentManagerInternal();
	}

	/**
	 * Called at most once per activity, from inside componentManagerInternal's lock.
	 */
	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass factory, which is passed in as the fallback.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	private boolean injected = false;

	/**
	 * Runs from the context listener; a subclass may also call it, and the flag makes a second
	 * call do nothing.
	 */
	protected void inject() {
    if (!injected) {
      injected = true;
      ((MemberManagerActivity_GeneratedInjector) generatedComponent()).injectMemberManagerActivity(((MemberManagerActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

	/**
	 * Injection waits for the context, so the injected fields are unset while the constructor
	 * runs.
	 */
	private void _initHiltInternal() {
		addOnContextAvailableListener(
				new OnContextAvailableListener() {
					@Override
					public void onContextAvailable(Context context) {
						inject();
					}
				});
	}

	public final ActivityComponentManager componentManagerInternal() {
		// The first check skips the lock once the manager exists; the second, under the lock,
		// stops two threads from both creating one.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return componentManagerInternal().generatedComponent();
	}
}
