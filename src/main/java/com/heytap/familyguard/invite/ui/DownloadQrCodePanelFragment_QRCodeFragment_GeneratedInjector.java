/*
 * Injector for the QRCodeFragment nested inside DownloadQrCodePanelFragment, kept apart from the
 * outer fragment's injector.
 */
package com.heytap.familyguard.invite.ui;

public interface DownloadQrCodePanelFragment_QRCodeFragment_GeneratedInjector {
  void injectDownloadQrCodePanelFragment_QRCodeFragment(
      DownloadQrCodePanelFragment.QRCodeFragment qRCodeFragment);
}
