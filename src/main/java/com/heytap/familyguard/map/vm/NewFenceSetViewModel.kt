/*
 * Builds the list shown on a member's fence-setting page and tracks which fences are selected for
 * deletion. fetchMixFenceData posts a list that starts with desMixFenceData, then holds one type-2
 * entry per fence, then addMixFenceData while there are fewer than MIX_FENCE_SET_COUNT fences.
 * Every selection change updates selectedIds and the entries' selected flags, then calls
 * notifyShowAllSelected. deleteSelectedFenceIds checks the guard relation, deletes through the
 * repo, rebuilds the list and removes the cached map images on the IO dispatcher.
 */
package com.heytap.familyguard.map.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.INewFenceSetRepo
import com.heytap.familyguard.map.data.MixFenceData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewFenceSetViewModel(application: Application, val fenceSetRepo: INewFenceSetRepo) : AndroidViewModel(application) {

  companion object {

    const val TAG = "NewFenceSetViewModel"

    // 记录设置页面描点数
    const val MIX_FENCE_SET_COUNT = 5

    /**
     * These entries live in the companion object, so every instance shares them, and each load
     * overwrites their userId and photoUrl.
     */
    val desMixFenceData = MixFenceData(1, FenceSetData())

    val addMixFenceData = MixFenceData(3, FenceSetData())

  }

  val mixFenceData = MutableLiveData<List<MixFenceData>>(ArrayList())

  val selectedIds = MutableLiveData<List<String>>(ArrayList())

  val showAllSelected = MutableLiveData(false)

  /** 判断守护关系是否存在异常 */
  var isGuardAbnormal = false

  /**
   * 初始化混合围栏数据, 默认页面为针对标记点的操作按钮
   * @param userId 成员标识
   */
  fun fetchMixFenceData(userId: String, photo: String) {
    viewModelScope.launch {
      val newData = ArrayList<MixFenceData>()
      val targetFence = fenceSetRepo.fetchFenceFromNet(userId)
      // This is read before the entries are built, so a fence whose netId string is already
      // selected stays checked after a reload.
      val selectDataId = selectedIds.value!!
      desMixFenceData.userId = userId
      desMixFenceData.photoUrl = photo
      newData.add(desMixFenceData)
      targetFence.forEach { fenceSet ->
        val fenceData = MixFenceData(2, fenceSet, userId)
        fenceData.selected.set(selectDataId.contains(fenceData.data.netId.toString()))
        fenceData.photoUrl = photo
        newData.add(fenceData)
      }
      // For example, 3 fences give 1 + 3 + 1 = 5 entries, while 5 fences give 6 entries and no add
      // entry.
      if (targetFence.size < MIX_FENCE_SET_COUNT) {
        addMixFenceData.userId = userId
        addMixFenceData.photoUrl = photo
        newData.add(addMixFenceData)
      }
      mixFenceData.postValue(newData)
    }
  }

  fun addSelectFenceSets(fenceId: String) {
    // The list is changed in place and assigned back so observers fire, and a duplicate id is
    // ignored. Setting value must happen on the main thread, unlike postValue in
    // fetchMixFenceData.
    val ids = selectedIds.value as ArrayList<String>
    if (!ids.contains(fenceId)) {
      ids.add(fenceId)
      selectedIds.value = ids
    }
    notifyShowAllSelected()
  }

  fun removeSelectFenceSets(fenceId: String) {
    val ids = selectedIds.value as ArrayList<String>
    if (ids.contains(fenceId)) {
      ids.remove(fenceId)
      selectedIds.value = ids
    }
    notifyShowAllSelected()
  }

  fun selectAllFenceSets() {
    // The ids are rebuilt only from type-2 entries, so ids of fences no longer in the list are
    // dropped.
    val newIds = ArrayList<String>()
    (mixFenceData.value as ArrayList<MixFenceData>).filter { it.type == 2 }.forEach {
      newIds.add(it.data.netId.toString())
      it.selected.set(true)
    }
    selectedIds.value = newIds
    notifyShowAllSelected()
  }

  fun unSelectAllFenceSets() {
    (mixFenceData.value as ArrayList<MixFenceData>).filter { it.type == 2 }.forEach {
      it.selected.set(false)
    }
    selectedIds.value = ArrayList()
    notifyShowAllSelected()
  }

  /**
   * 判断是否已经全部勾选
   */
  fun needUnSelectAllFenceSets(): Boolean {
    // This compares counts only, so with no fences and nothing selected it returns true.
    return (mixFenceData.value as ArrayList<MixFenceData>).filter { it.type == 2 }.size == selectedIds.value!!.size
  }

  /**
   * 删除文件
   */
  private fun deleteFile(mixFenceData: MixFenceData) {
    // For example, userId "u1" and netId 7 give "u17.png" under filesDir/FamilyGuard/map/.
    val fileName = mixFenceData.userId + mixFenceData.data.netId
    // 默认路径
    val path = getApplication<Application>().filesDir.toString() +
               File.separator + "FamilyGuard" + File.separator + "map" + File.separator
    val file = File(path + fileName + ".png")
    if (file.exists()) {
      file.delete()
      OppoLog.d(TAG, "delete success. path = ${path.toSensitiveLog()}")
    } else {
      OppoLog.d(TAG, "delete failed, path = ${path.toSensitiveLog()} not exist.")
    }
  }

  /**
   * 删除指定locationId数据
   * @param userId 成员标识
   */
  suspend fun deleteSelectedFenceIds(userId: String): Boolean {
    // The flag is reset on every call, so it reflects only this attempt. If the relation is
    // abnormal, nothing is deleted and the method returns false.
    isGuardAbnormal = false
    if (checkAndBackAbnormalStatus(userId)) {
      isGuardAbnormal = true
      return false
    }
    val locationIds = selectedIds.value ?: emptyList()
    val deleteIds = fenceSetRepo.deleteSelectedFence(locationIds, userId)
    if (deleteIds.isNotEmpty()) {
      val currentMixFenceData = mixFenceData.value as ArrayList<MixFenceData>
      // Entries are kept or dropped by the requested ids, and deletedFenceData collects the
      // dropped entries for image cleanup.
      val oldMixFenceData = currentMixFenceData.filter { !locationIds.contains(it.data.netId.toString()) }
      val deleteMixFenceDataList = (oldMixFenceData).filter { it.type == 2 }
      val deletedFenceData = currentMixFenceData.filter { locationIds.contains(it.data.netId.toString()) }
      // 默认数据
      val targetMixFenceData = ArrayList<MixFenceData>().apply {
        add(desMixFenceData)
        addAll(deleteMixFenceDataList)
        if (deleteMixFenceDataList.size < MIX_FENCE_SET_COUNT) {
          addMixFenceData.userId = userId
          add(addMixFenceData)
        }
      }
      mixFenceData.postValue(targetMixFenceData)
      unSelectAllFenceSets()
      // Each file is deleted in its own IO child coroutine, so the method returns without waiting
      // for the files.
      viewModelScope.launch {
        deletedFenceData.forEach {
          launch(Dispatchers.IO) {
            deleteFile(it)
          }
        }
      }
    }
    return deleteIds.isNotEmpty()
  }

  suspend fun fetchMapImageByFenceData(mixFenceData: MixFenceData): String {
    return fenceSetRepo.fetchMapImageByFenceData(mixFenceData.userId, mixFenceData.data)
  }

  /**
   * 判断是否异常
   * @param userId 成员标识
   */
  suspend fun checkAndBackAbnormalStatus(userId: String): Boolean {
    // A null response or null data counts as normal. An uninstalled app posts true, and any of the
    // four account or data flags posts false; both cases return true.
    val queryAbnormalSceneAppStatus = AbnormalSceneManager.queryAbnormalSceneAppStatus(uid = userId)
    val statusBean = queryAbnormalSceneAppStatus?.data
    return if (statusBean == null) {
      false
    } else {
      if (statusBean.uninstallApp) {
        guardedHasUninstallApp.postValue(true)
        true
      } else if (statusBean.clearFamilySpaceData || statusBean.logOutFamilySpace || statusBean.logOutSystemAccount || statusBean.tokenExpired) {
        guardedHasUninstallApp.postValue(false)
        true
      } else {
        false
      }
    }
  }

  /** 是否有未安装儿童端的守护天使 */
  val guardedHasUninstallApp = MutableLiveData<Boolean>()

  fun notifyShowAllSelected() {
    val size = selectedIds.value?.size ?: 0
    val allSize = mixFenceData.value?.filter { it.type == 2 }?.size ?: 0
    // With no fence entries the flag stays false even though both sizes are zero. The value is set
    // only when it changes; otherwise the method just logs.
    val newValue = allSize > 0 && size == allSize
    if (newValue != (showAllSelected.value ?: false)) {
      showAllSelected.value = newValue
    } else {
      OppoLog.i(TAG, "notifyShowAllSelected() not changed. newValue = $newValue")
    }
  }

}
