/*
 * Injector for the QRCodeFragment nested inside InviteByQrCodePanelFragment, kept apart from the
 * outer fragment's injector.
 */
package com.heytap.familyguard.invite.ui;

public interface InviteByQrCodePanelFragment_QRCodeFragment_GeneratedInjector {
  void injectInviteByQrCodePanelFragment_QRCodeFragment(
      InviteByQrCodePanelFragment.QRCodeFragment qRCodeFragment);
}
