/*
 * IntentService that passes delay-apply requests to the injected AppLimitPresenter on its worker
 * thread. Outside the China region it returns after a warning. Otherwise it reads the data and
 * metadata extras and calls delayAppLimitSetting only when the data is non-empty.
 */
package com.heytap.familyguard.module.instruction.send;

import android.content.Intent;
import android.text.TextUtils;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.IntentUtils;
import com.heytap.familyguard.module.instruction.InstructionConfigs;
import com.heytap.familyguard.util.GuardUtil;

public class DelayApplyService extends Hilt_DelayApplyService {
    private static final String TAG = "DelayApplyService";

    /**
     * Set by Hilt_DelayApplyService.onCreate before any intent arrives.
     */
    AppLimitPresenter presenter;

    public DelayApplyService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!GuardUtil.isChinaRegion(this)) {
            OppoLog.w(TAG, "it is not in china");
            return;
        }
        if (intent != null) {
            String delayData = IntentUtils.getStringExtra(intent, InstructionConfigs.SendConfigs.REQUEST_DATA);
            String metaData =
                    IntentUtils.getStringExtra(intent, InstructionConfigs.SendConfigs.REQUEST_META_DATA);
            OppoLog.d(TAG, "onHandleIntent: " + "delayData is " + delayData);
            // An empty or absent data extra ends handling silently, even if metadata is present.
            if (!TextUtils.isEmpty(delayData)) {
                presenter.delayAppLimitSetting(this, delayData, metaData);
            }
        }
    }
}
