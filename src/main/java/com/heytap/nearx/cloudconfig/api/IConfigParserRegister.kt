/*
 * Registers vararg classes with an optional ConfigParser (null by default), Env and Logger.
 */
package com.heytap.nearx.cloudconfig.api

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.Env

interface IConfigParserRegister {

    fun registerConfigParser(parser: ConfigParser? = null, env: Env, logger: Logger, vararg classes: Class<*>)

}
