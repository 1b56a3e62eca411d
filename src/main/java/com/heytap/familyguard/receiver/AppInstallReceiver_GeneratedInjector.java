package com.heytap.familyguard.receiver;

/**
 * Lets the singleton component inject AppInstallReceiver fields; SingletonC implements it.
 */
public interface AppInstallReceiver_GeneratedInjector {
  void injectAppInstallReceiver(AppInstallReceiver appInstallReceiver);
}
