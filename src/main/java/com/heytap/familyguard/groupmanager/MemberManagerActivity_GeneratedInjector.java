/*
 * Declares the single method the generated component uses to inject a MemberManagerActivity.
 */
package com.heytap.familyguard.groupmanager;

public interface MemberManagerActivity_GeneratedInjector {
  void injectMemberManagerActivity(MemberManagerActivity memberManagerActivity);
}
