/*
 * IntentService that applies a disabled-time schedule: outside the China region it stops after a
 * warning. Otherwise it reads the request_data extra and passes it to
 * DisableTimePresenter.setDisabledTime when non-empty.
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
public class DisabledTimeService extends Hilt_DisabledTimeService {
    private static final String TAG = "DisabledTimeService";

    /**
     * Assigned by DisabledTimeService_MembersInjector before intents are handled.
     */
    DisableTimePresenter presenter;

    public DisabledTimeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!GuardUtil.isChinaRegion(this)) {
            OppoLog.w(TAG, "it is not in china");
            return;
        }
        if (intent != null) {
            String disabledTimeData = IntentUtils.getStringExtra(intent, "request_data");
            // Logged before the empty check, so even dropped requests appear in the debug log.
            OppoLog.d(TAG, "onHandleIntent: disabled_time_data is " + disabledTimeData);

            if (!TextUtils.isEmpty(disabledTimeData)) {
                presenter.setDisabledTime(this, disabledTimeData);
            }
        }
    }
}
