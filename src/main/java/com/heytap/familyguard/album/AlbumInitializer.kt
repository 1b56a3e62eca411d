/*
 * Registers the album's instruction handlers with InstructionManager when androidx.startup runs
 * this initializer. It binds five listeners, each to its own instruction code, from 221001 through
 * 221005. No other initializer has to run first, so startup may run this one at any point.
 */
package com.heytap.familyguard.album

import android.content.Context
import androidx.startup.Initializer
import com.heytap.familyguard.album.instructions.AddMediaListener
import com.heytap.familyguard.album.instructions.CreateAlbumListener
import com.heytap.familyguard.album.instructions.DeleteAlbumListener
import com.heytap.familyguard.album.instructions.DeleteMediaListener
import com.heytap.familyguard.album.instructions.ModifyAlbumInfoLister
import com.heytap.familyguard.instruction.InstructionManager

class AlbumInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Each code gets a fresh listener instance, created once when the startup library calls
        // create.
        InstructionManager.registerInstructionListener(221001, CreateAlbumListener())
        InstructionManager.registerInstructionListener(221002, DeleteAlbumListener())
        InstructionManager.registerInstructionListener(221003, ModifyAlbumInfoLister())
        InstructionManager.registerInstructionListener(221004, AddMediaListener())
        InstructionManager.registerInstructionListener(221005, DeleteMediaListener())
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return arrayListOf()
    }
}
