/*
 * Room DAO over userOperation. Inserts abort on conflict, which is @Insert's default. Both queries
 * return one content type's rows with time at or after the given cutoff, sorted by time ascending;
 * one of them also filters by operation type.
 */
package com.oplus.questionnaire.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.oplus.questionnaire.data.entity.UserOperationEntity;

import java.util.List;

/**
 * The user's operations on the cards, oldest first.
 */
@Dao
public interface UserOperationDao {

  @Insert
  long insertUserOperation(UserOperationEntity operation);

  @Query("SELECT * FROM userOperation WHERE contentTypeId == :contentTypeId AND operationType == :operationType AND time >= :time ORDER BY time ASC")
  List<UserOperationEntity> querySpecificOperationInSpecificTimeAgo(int contentTypeId, int operationType, long time);

  @Query("SELECT * FROM userOperation WHERE contentTypeId == :contentTypeId AND time >= :time ORDER BY time ASC")
  List<UserOperationEntity> queryAllOperationInSpecificTimeAgo(int contentTypeId, long time);
}
