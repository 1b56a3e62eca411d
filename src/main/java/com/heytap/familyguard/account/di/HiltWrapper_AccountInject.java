/*
 * An empty final class with no members, so it carries no behavior or state.
 */
package com.heytap.familyguard.account.di;

public final class HiltWrapper_AccountInject {
}
