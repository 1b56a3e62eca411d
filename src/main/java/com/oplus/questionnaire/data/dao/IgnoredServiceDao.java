/*
 * Room DAO over ignoredRecord, keyed by serviceId. Inserting a service that is already present
 * replaces its row and timestamp. The lookup returns a list that holds at most one record.
 */
package com.oplus.questionnaire.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.oplus.questionnaire.data.entity.IgnoredRecord;

import java.util.List;

/**
 * The services the user ignored.
 */
@Dao
public interface IgnoredServiceDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insertIgnoredService(IgnoredRecord item);

  @Query("DELETE FROM ignoredRecord")
  void deleteAllIgnoredData();

  @Query("SELECT serviceId FROM ignoredRecord")
  List<Integer> getAllIgnoredServiceId();

  @Query("SELECT * FROM ignoredRecord WHERE serviceId == :serviceId")
  List<IgnoredRecord> getIgnoredServiceByServiceId(int serviceId);
}
