/*
 * Room DAO over antiFatigueStrategy. Inserts replace any row with the same contentTypeId, so
 * storing a full list overwrites matching strategies, and the lookup by content type returns null
 * when no row matches.
 */
package com.oplus.questionnaire.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.oplus.questionnaire.data.entity.AntiFatigueEntity;

import java.util.List;

/**
 * 抗疲劳数据库操作
 */
@Dao
public interface AntiFatigueDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long[] insertAntiFatigueStrategy(List<AntiFatigueEntity> antiStrategy);

  @Query("DELETE FROM antiFatigueStrategy")
  void clearAntiFatigueStrategy();

  @Query("SELECT * FROM antiFatigueStrategy")
  List<AntiFatigueEntity> getAllAntiFatigueStrategy();

  @Query("SELECT * FROM antiFatigueStrategy WHERE contentTypeId == :contentType")
  AntiFatigueEntity getAntiFatigueStrategyByContentType(int contentType);
}
