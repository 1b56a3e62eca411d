// Stand-in for the card widget host's commands. The host takes the data each pack puts into a
// coder and the layout chosen for each card (by widget code), and hands them back to whoever
// draws the card.
package com.oplus.cardwidget.domain.action;

import android.content.Context;
import android.os.Bundle;

import com.oplus.cardwidget.domain.pack.BaseDataPack;
import com.oplus.cardwidget.domain.pack.CardCoder;

import java.util.concurrent.ConcurrentHashMap;

public final class CardWidgetAction {
    private static final ConcurrentHashMap<String, Bundle> sCardData = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> sCardLayouts = new ConcurrentHashMap<>();

    private CardWidgetAction() {
    }

    /** Has the pack fill a new coder and, when it says so, takes the data for the card. */
    public static void postUpdateCommand(Context context, BaseDataPack dataPack, String widgetCode) {
        if (dataPack == null || widgetCode == null) {
            return;
        }
        CardCoder coder = new CardCoder();
        if (dataPack.onPack(coder)) {
            sCardData.put(widgetCode, coder.getData());
        }
    }

    public static void switchLayoutCommand(String widgetCode, String layoutName) {
        if (widgetCode != null && layoutName != null) {
            sCardLayouts.put(widgetCode, layoutName);
        }
    }

    /** The data last packed for the card, or null. */
    public static Bundle getCardData(String widgetCode) {
        Bundle data = sCardData.get(widgetCode);
        return data != null ? new Bundle(data) : null;
    }

    /** The layout last chosen for the card, or null. */
    public static String getCardLayout(String widgetCode) {
        return sCardLayouts.get(widgetCode);
    }
}
