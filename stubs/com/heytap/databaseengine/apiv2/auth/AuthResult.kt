// Stand-in for the health SDK: the outcome of an authorisation request (the scopes granted).
package com.heytap.databaseengine.apiv2.auth

class AuthResult(val grantedScopes: List<String>) {
    override fun toString(): String = "AuthResult(grantedScopes=$grantedScopes)"
}
