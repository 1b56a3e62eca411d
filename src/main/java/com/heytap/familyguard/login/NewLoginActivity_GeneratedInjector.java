/*
 * Interface through which a component injects a NewLoginActivity.
 */
package com.heytap.familyguard.login;

public interface NewLoginActivity_GeneratedInjector {
  void injectNewLoginActivity(NewLoginActivity newLoginActivity);
}
