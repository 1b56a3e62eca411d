// Stand-in for the vendor UI widget library: a bottom sheet that asks the user to accept the app's statement.
package com.coui.appcompat.statement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coui.appcompat.panel.COUIBottomSheetDialog;

public class COUIUserStatementDialog extends COUIBottomSheetDialog {
    private final ImageView logoView;
    private final TextView appNameView;
    private final TextView titleView;
    private final TextView statementView;
    private final TextView protocolView;
    private final Button bottomButton;
    private final TextView exitButton;
    private OnButtonClickListener onButtonClickListener;

    public COUIUserStatementDialog(Context context) {
        this(context, 0);
    }

    public COUIUserStatementDialog(Context context, int theme) {
        super(context, theme);
        Context c = getContext();
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        logoView = new ImageView(c);
        appNameView = new TextView(c);
        titleView = new TextView(c);
        statementView = new TextView(c);
        statementView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolView = new TextView(c);
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        bottomButton = new Button(c);
        exitButton = new TextView(c);
        exitButton.setGravity(Gravity.CENTER);
        layout.addView(logoView);
        layout.addView(appNameView);
        layout.addView(titleView);
        layout.addView(statementView);
        layout.addView(protocolView);
        layout.addView(bottomButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(exitButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomButton.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onBottomButtonClick();
            }
        });
        exitButton.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onExitButtonClick();
            }
        });
        setContentView(layout);
    }

    /** Told which of the two buttons was pressed. */
    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    /** Exit button text. */
    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    /** App logo. */
    public void setLogo(Drawable logo) {
        logoView.setImageDrawable(logo);
    }

    /** Statement text. */
    public void setStatementText(CharSequence text) {
        statementView.setText(text);
    }

    /** Protocol text under the statement. */
    public void setProtocolText(CharSequence text) {
        protocolView.setText(text);
    }

    /** Title, from a string resource. */
    public void setTitleText(int titleId) {
        titleView.setText(titleId);
    }

    /** App name. */
    public void setAppName(CharSequence name) {
        appNameView.setText(name);
    }

    /** Confirm button text. */
    public void setBottomButtonText(CharSequence text) {
        bottomButton.setText(text);
    }
}
