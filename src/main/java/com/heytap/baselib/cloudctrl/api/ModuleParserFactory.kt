/*
 * Routes each service class's module-info lookup to its registered parser, and falls back to
 * ModuleParser.DEFAULT for unregistered classes.
 */
package com.heytap.baselib.cloudctrl.api

import kotlin.Pair

class ModuleParserFactory : ModuleParser {

    private val parserMap = mutableMapOf<Class<*>, ModuleParser>()

    /**
     * Register a ModuleParser
     */
    fun registerModuleParser(parser: ModuleParser? = null, vararg clazz: Class<*>) {
        // Classes that are already registered are skipped, so the first registration wins and is
        // never replaced.
        val services = clazz.filter { !parserMap.containsKey(it) }
        services.forEach {
            // A null parser registers DEFAULT explicitly for that class.
            parserMap[it] = parser ?: ModuleParser.DEFAULT
        }
    }

    override fun moduleInfo(service: Class<*>): Pair<Long, Int> {
        return parserMap[service].let { (it ?: ModuleParser.DEFAULT).moduleInfo(service) }
    }
}
