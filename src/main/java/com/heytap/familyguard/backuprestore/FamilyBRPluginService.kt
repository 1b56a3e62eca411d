/*
 * Subclasses BRPluginService without adding or overriding anything.
 */
package com.heytap.familyguard.backuprestore

import com.oplus.backup.sdk.component.BRPluginService

class FamilyBRPluginService : BRPluginService()
