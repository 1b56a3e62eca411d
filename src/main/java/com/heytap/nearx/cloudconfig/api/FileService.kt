package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.observable.Observable
import java.io.File
import shared.Keep2

/**
 * Files by name, either as a File directly or through an Observable.
 */
@Keep2
interface FileService {

    fun file(name: String): File?

    fun listFiles(): List<File>

    fun observeFile(name: String): Observable<File>

}
