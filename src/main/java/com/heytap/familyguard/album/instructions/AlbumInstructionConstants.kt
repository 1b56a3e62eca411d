/*
 * Numeric instruction codes for album create, delete and modify events and for new and deleted
 * media.
 */
package com.heytap.familyguard.album.instructions

object AlbumInstructionConstants {
    const val CODE_CREATE_ALBUM = 221001
    const val CODE_DELETE_ALBUM = 221002
    const val CODE_MODIFY_ALBUM = 221003
    const val CODE_NEW_MEDIA = 221004
    const val CODE_DELETE_MEDIA = 221005
}
