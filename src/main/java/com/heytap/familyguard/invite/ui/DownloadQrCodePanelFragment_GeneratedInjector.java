/*
 * Single-method injector that fills a DownloadQrCodePanelFragment's injected members.
 */
package com.heytap.familyguard.invite.ui;

public interface DownloadQrCodePanelFragment_GeneratedInjector {
  void injectDownloadQrCodePanelFragment(DownloadQrCodePanelFragment downloadQrCodePanelFragment);
}
