/*
 * Full-page statement view that adds a second statement text below the built-in one. Every
 * constructor runs configView() after the superclass has built its layout, and
 * getSecondStatement() hands the added TextView to callers so they can set its text.
 */
package com.heytap.familyguard.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coui.appcompat.statement.COUIFullPageStatement;
import com.heytap.familyguard.R;

public class FamilyGuardStatementView extends COUIFullPageStatement {
    private TextView mSecondStatement;

    public TextView getSecondStatement() {
        return this.mSecondStatement;
    }

    public FamilyGuardStatementView(Context context) {
        super(context);
        configView();
    }

    public FamilyGuardStatementView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        configView();
    }

    public FamilyGuardStatementView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        configView();
    }

    public FamilyGuardStatementView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        configView();
    }

    private void configView() {
        this.mSecondStatement = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.statement_append_view, this, false);
        ((LinearLayout) getChildAt(0)).addView(this.mSecondStatement, 2);
        TextView appStatement = getAppStatement();
        if (appStatement != null) {
            // Bottom padding is zeroed so the second statement sits directly under the app
            // statement.
            appStatement.setPadding(appStatement.getPaddingLeft(), appStatement.getPaddingTop(), appStatement.getPaddingRight(), 0);
        }
        setStatementMaxHeight(getContext().getResources().getDimensionPixelSize(R.dimen.statement_max_height));
    }
}
