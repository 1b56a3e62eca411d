/*
 * Interface through which a component injects a LoginBottomSheetDialogFragment.
 */
package com.heytap.familyguard.login;

public interface LoginBottomSheetDialogFragment_GeneratedInjector {
  void injectLoginBottomSheetDialogFragment(LoginBottomSheetDialogFragment loginBottomSheetDialogFragment);
}
