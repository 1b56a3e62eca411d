/*
 * Declares an empty final class with no members.
 */
package com.heytap.familyguard;

public final class FamilyGuardApplication_ComponentTreeDeps {
}
