/*
 * Creates a thread pool with a fixed size of eight threads.
 */
package com.heytap.familyguard.album

import java.util.concurrent.Executors

private fun createPreDecodeExecutors() = Executors.newFixedThreadPool(8)
