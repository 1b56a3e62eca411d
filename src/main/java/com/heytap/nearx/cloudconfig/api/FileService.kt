/*
 * Looks up files by name, lists them, and observes a named file as an Observable.
 */
package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.observable.Observable
import java.io.File
import androidx.annotation.Keep

@Keep
interface FileService {

    fun file(name: String): File?

    fun listFiles(): List<File>

    fun observeFile(name: String): Observable<File>

}
