/*
 * Shows the text asset named "notice" on a scrolling screen. onCreate builds the toolbar and
 * layout in initView, which ends by calling initContent; that shows the loading views and queues
 * getFromAssets on a ThreadManager worker. The worker reads the asset into one string and passes
 * it to sendMainThreadResult, which posts it to mThreadResultHandler on the main thread, where the
 * text is set and the loading views are hidden. onDestroy drops any result message still queued,
 * so it is not delivered to a finished activity.
 */
package com.heytap.familyguard.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.coui.appcompat.progressbar.COUILoadingView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.R;
import com.heytap.familyguard.common.base.BaseActivity;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.ThreadManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class OpenSourceActivity extends BaseActivity {
    private static final String TAG = "OpenSourceActivity";
    private ScrollView mRoot;
    private TextView mTvOpenSource;
    private static final int READ_SUCCEEDED = 1;
    private TextView mLoadText;
    private COUILoadingView mLoadingImg;

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread; its callback is therefore where the views may be touched. Only what == 1 is
     * acted on, and returning true marks every message as handled.
     */
    public final Handler mThreadResultHandler = new Handler((msg) -> {
        if (msg.what == 1) {
            String content = (String) msg.obj;
            // An empty result, for example from an empty asset, leaves the TextView unchanged, but
            // the loading views below are still hidden.
            if (!TextUtils.isEmpty(content)) {
                this.mTvOpenSource.setText(content);
            }

            this.mLoadingImg.setVisibility(View.GONE);
            this.mLoadText.setVisibility(View.GONE);
        }

        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_open_source);
        this.initView();
        this.setWindowTrans(false);
    }

    private void initContent() {
        this.mTvOpenSource = this.findViewById(R.id.tv_open_source);
        this.mLoadingImg = this.findViewById(R.id.loading_img);
        this.mLoadText = this.findViewById(R.id.loading_text);
        this.mLoadingImg.setVisibility(View.VISIBLE);
        this.mLoadText.setVisibility(View.VISIBLE);
        ThreadManager.getInstance().addTask(() -> {
            this.getFromAssets("notice");
        });
    }

    private void initView() {
        AppBarLayout mAppBarLayout = (AppBarLayout) this.findViewById(R.id.appBarLayout);
        this.setupStatusBar(mAppBarLayout);
        COUIToolbar mToolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(mToolbar);
        this.setTitle("");
        ActionBar actionbar = this.getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
        }
        this.mRoot = this.findViewById(R.id.root);
        this.mRoot.setNestedScrollingEnabled(true);
        ViewGroup contentView = this.findViewById(R.id.rl_content);
        this.updateTopMarginAndBottomPadding(contentView, mAppBarLayout, this.mRoot);
        this.initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message for this handler, so a result
        // posted before destroy is not delivered afterwards.
        this.mThreadResultHandler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // A matching item finishes the activity, but the call still falls through to the
        // superclass.
        if (item.getItemId() == 16908332) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void sendMainThreadResult(String content) {
        // obtain sets this handler as the target, what to 1 and obj to the content. sendToTarget
        // then queues the message on the handler's thread, so this method can be called from the
        // worker.
        Message message = Message.obtain(this.mThreadResultHandler, 1, content);
        if (message.getTarget() != null) {
            message.sendToTarget();
        }

    }

    public void getFromAssets(String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;

        try {
            inputReader = new InputStreamReader(this.getResources().getAssets().open(fileName), "utf-8");
            bufReader = new BufferedReader(inputReader);
            String line = "";

            while (true) {
                String Result;
                // readLine strips each line terminator and the loop appends "\n" instead, so lines
                // "a" and "b" give "a\nb\n". The string is sent only once the end of the stream is
                // reached.
                if ((Result = bufReader.readLine()) == null) {
                    this.sendMainThreadResult(line);
                    break;
                }

                line = line + Result + "\n";
            }
        } catch (Exception e) {
            // If opening or reading fails, nothing is sent, so the loading views shown by
            // initContent stay visible.
            OppoLog.e("OpenSourceActivity", "Abnormal reading of assets file");
        } finally {
            // Both readers are closed on every path, each in its own try, so a failing close is
            // logged and does not stop the other.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    OppoLog.e("OpenSourceActivity", "An exception occurred during BufferedReader close");
                }
            }

            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (Exception e) {
                    OppoLog.e("OpenSourceActivity", "An exception occurred during InputStreamReader close");
                }
            }

        }

    }
}
