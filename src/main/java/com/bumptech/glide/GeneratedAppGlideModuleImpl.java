/*
 * Glide looks this class up by name and calls it while building its instance. Option and component
 * hooks go straight to one GlideLoaderModule made in the constructor. The excluded-module set and
 * the request-manager factory are answered here.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.familyguard.common.loader.GlideLoaderModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide looks it up by name: it forwards to GlideLoaderModule.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideLoaderModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // The context argument goes unused, since the delegate is built without one.
    appGlideModule = new GlideLoaderModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no library module is excluded.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call, so every request manager comes out as GlideRequests.
    return new GeneratedRequestManagerFactory();
  }
}
