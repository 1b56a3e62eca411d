// Stand-in for the health SDK: the outcome of an authorisation request (the scopes granted, and the
// authorisation code a health app would issue; there is no health app here, so it stays null).
package com.heytap.databaseengine.apiv2.auth

class AuthResult(val grantedScopes: List<String>, val authCode: String? = null) {
    override fun toString(): String = "AuthResult(grantedScopes=$grantedScopes)"
}
