/*
 * One shared HomeLife built from four empty strings and 0.
 */
package com.heytap.familyguard.home

object EmptyHomeLife : HomeLife("", "", "", "", 0)
