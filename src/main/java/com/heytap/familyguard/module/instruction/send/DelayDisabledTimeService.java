/*
 * IntentService that forwards disabled-time delay requests to
 * DisableTimePresenter.disChargeDisabledTime on its worker thread, once the device is in the China
 * region and the request_data extra is non-empty.
 */
package com.heytap.familyguard.module.instruction.send;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.IntentUtils;
import com.heytap.familyguard.util.GuardUtil;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class DelayDisabledTimeService extends Hilt_DelayDisabledTimeService {
    private static final String TAG = "DelayDisabledTimeService";

    DisableTimePresenter presenter;

    public DelayDisabledTimeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!GuardUtil.isChinaRegion(this)) {
            OppoLog.w(TAG, "it is not in china");
            return;
        }
        if (intent != null) {
            // Reads the literal key rather than SendConfigs.REQUEST_DATA; both hold the same text.
            String delayData = IntentUtils.getStringExtra(intent, "request_data");
            if (!TextUtils.isEmpty(delayData)) {
                // Logged only after the empty check, so dropped requests leave no data log.
                OppoLog.d(TAG, "onHandleIntent: delayData is " + delayData);
                presenter.disChargeDisabledTime(this, delayData);
            }
        }
    }
}
