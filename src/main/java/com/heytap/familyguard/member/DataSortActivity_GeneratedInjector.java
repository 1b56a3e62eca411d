/*
 * Declares the hook through which Hilt_DataSortActivity.inject() injects a DataSortActivity
 * instance.
 */
package com.heytap.familyguard.member;

public interface DataSortActivity_GeneratedInjector {
  void injectDataSortActivity(DataSortActivity dataSortActivity);

}
