// Stand-in for the host system's activity service: told whether the page on screen is a
// secure (capture-protected) page.
package com.oplus.app;

public interface ISecurityPageController {
    void onSecurityPageFlagChanged(boolean isSecurityPage);
}
