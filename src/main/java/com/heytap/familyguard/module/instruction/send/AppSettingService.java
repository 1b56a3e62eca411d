/*
 * IntentService that receives app-limit setting instructions and hands them to the injected
 * AppLimitPresenter on its worker thread. It reads the version, data, metadata and request_type
 * extras. It stops outside the China region and reports failure code 2004002 when the
 * privacy-policy check fails. Otherwise it picks one presenter call by request type.
 */
package com.heytap.familyguard.module.instruction.send;

import android.content.Intent;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;
import com.heytap.familyguard.common.base.BaseApplication;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.member.AbnormalSceneManager;
import com.heytap.familyguard.common.utils.IntentUtils;
import com.heytap.familyguard.module.instruction.InstructionConfigs;
import com.heytap.familyguard.util.GuardUtil;

public class AppSettingService extends Hilt_AppSettingService {
    private static final String TAG = "AppSettingService";

    /**
     * Package-private so the generated members injector can assign it; set during onCreate before
     * any intent is handled.
     */
    AppLimitPresenter presenter;

    public AppSettingService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Checked before the extras are read, so outside the region no failure is reported back.
        if (!GuardUtil.isChinaRegion(this)) {
            OppoLog.w(TAG, "it is not in china");
            return;
        }
        if (intent != null) {
            int version = IntentUtils.getIntExtra(intent, "version", 0);
            String appSettingData = IntentUtils.getStringExtra(intent, InstructionConfigs.SendConfigs.REQUEST_DATA);
            String metaData =
                    IntentUtils.getStringExtra(intent, InstructionConfigs.SendConfigs.REQUEST_META_DATA);
            // A missing type reads as 0, which matches no branch below, so the intent is dropped
            // without a presenter call.
            int type = IntentUtils.getIntExtra(intent, "request_type", 0);
            OppoLog.d(
                    TAG,
                    "onHandleIntent: "
                            + "appSettingData is "
                            + appSettingData
                            + " version is "
                            + version);
            OppoLog.d(TAG, "onHandleIntent: " + "metaData is " + metaData + " type is " + type);

            if (!AbnormalSceneManager.checkPrivacyPolicy()) {
                // Failure goes through the application context rather than this service, and
                // handling ends before any setting change.
                presenter.sendInstructionFailure(BaseApplication.context, 2004002, appSettingData, metaData, type, null);
                return;
            }
            if (type == 15) { // 新增应用设置
                // Only this branch forwards the version extra.
                presenter.addAppLimitSetting(this, version, appSettingData, metaData);
            } else if (type == 12) {
                presenter.updateAppLimitSetting(this, appSettingData, metaData);
            } else if (type == 16) { // 删除单个 应用设置
                presenter.deleteAppLimitSetting(this, appSettingData, metaData);
            } else if (type == 18) {
                presenter.switchAppLimitSetting(this, appSettingData, metaData);
            }
        }
    }
}
