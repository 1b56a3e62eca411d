/*
 * Single-method injector that fills an InviteByQrCodePanelFragment's injected members.
 */
package com.heytap.familyguard.invite.ui;

public interface InviteByQrCodePanelFragment_GeneratedInjector {
  void injectInviteByQrCodePanelFragment(InviteByQrCodePanelFragment inviteByQrCodePanelFragment);
}
