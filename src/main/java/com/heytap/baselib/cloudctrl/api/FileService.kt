/*
 * Declares lookup of files by numeric id, an observable per id, and a listing of files.
 */
package com.heytap.baselib.cloudctrl.api

import com.heytap.baselib.cloudctrl.observable.Observable
import java.io.File

interface FileService {
    
    fun file(id: Long): File?
    
    fun observeFile(id: Long): Observable<File>

    fun listFiles(): List<File>

}
