/*
 * Relative path of the backup JSON file, appended to the engine's backup root.
 */
package com.heytap.familyguard.backuprestore

import java.io.File

object BackupConstants {
    private const val BACKUP_FOLDER = "FamilyGuard"
    private const val BACKUP_FILE = "familyGuard.json"

    val BACKUP_PATH = File.separator + BACKUP_FOLDER + File.separator + BACKUP_FILE
}
