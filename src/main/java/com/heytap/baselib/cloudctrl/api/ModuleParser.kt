/*
 * Resolves a service class to a pair holding its module id and mode. DEFAULT reads the Module
 * annotation and throws IllegalArgumentException when the annotation is missing or its id is
 * negative.
 */
package com.heytap.baselib.cloudctrl.api

import com.heytap.baselib.cloudctrl.anotation.Module
import kotlin.Pair

interface ModuleParser {
    
    fun moduleInfo(service: Class<*>): Pair<Long, Int>

    companion object {

        val DEFAULT = object: ModuleParser {

            override fun moduleInfo(service: Class<*>): Pair<Long, Int> {
                service.getAnnotation(Module::class.java)?.let { m ->
                        if (m.moduleId < 0) {
                            // The annotation's default moduleId of -1 ends up here, so an id has
                            // to be set explicitly.
                            throw IllegalArgumentException("make sure you have set correct module id")
                        }
                    // First is the moduleId, second is the mode.
                    return Pair(m.moduleId,m.mode)
                }?: throw IllegalArgumentException("make sure you have set annotation with Module")
            }

        }
    }
}
