// Stand-in for the card widget host's provider base. The host drives a card provider through
// ContentProvider.call(method, widgetCode, extras): a card is added (subscribed), shown
// (onResume), hidden (onPause) or removed (unSubscribed). The provider keeps the codes of the
// cards it shows and gives each new card the layout getCardLayoutName names.
package com.oplus.cardwidget.serviceLayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.cardwidget.domain.action.CardWidgetAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AppCardWidgetProvider extends ContentProvider {
    public static final String METHOD_CARD_CREATE = "onCardCreate";
    public static final String METHOD_SUBSCRIBED = "subscribed";
    public static final String METHOD_UNSUBSCRIBED = "unSubscribed";
    public static final String METHOD_RESUME = "onResume";
    public static final String METHOD_PAUSE = "onPause";
    public static final String METHOD_DESTROY = "onDestroy";
    public static final String METHOD_CARDS_OBSERVE = "onCardsObserve";
    /** Extra of onCardsObserve: the widget codes the host shows. */
    public static final String EXTRA_WIDGET_CODES = "widget_codes";

    private final List<String> mShowedCardList = new CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Codes of the cards the host shows for this provider. */
    public List<String> getShowedCardList() {
        return mShowedCardList;
    }

    public abstract String getCardLayoutName(String widgetCode);

    public void onCardCreate(Context context, String widgetCode) {
        CardWidgetAction.switchLayoutCommand(widgetCode, getCardLayoutName(widgetCode));
    }

    public void subscribed(Context context, String widgetCode) {
        if (!mShowedCardList.contains(widgetCode)) {
            mShowedCardList.add(widgetCode);
        }
    }

    public void unSubscribed(Context context, String widgetCode) {
        mShowedCardList.remove(widgetCode);
    }

    public void onResume(Context context, String widgetCode) {
    }

    public void onPause(Context context, String widgetCode) {
    }

    public void onDestroy(Context context, String widgetCode) {
        mShowedCardList.remove(widgetCode);
    }

    public void onCardsObserve(Context context, List<String> widgetCodes) {
        mShowedCardList.clear();
        mShowedCardList.addAll(widgetCodes);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        switch (method) {
            case METHOD_CARD_CREATE:
                onCardCreate(context, arg);
                break;
            case METHOD_SUBSCRIBED:
                subscribed(context, arg);
                break;
            case METHOD_UNSUBSCRIBED:
                unSubscribed(context, arg);
                break;
            case METHOD_RESUME:
                onResume(context, arg);
                break;
            case METHOD_PAUSE:
                onPause(context, arg);
                break;
            case METHOD_DESTROY:
                onDestroy(context, arg);
                break;
            case METHOD_CARDS_OBSERVE:
                ArrayList<String> codes = extras != null ? extras.getStringArrayList(EXTRA_WIDGET_CODES) : null;
                onCardsObserve(context, codes != null ? codes : new ArrayList<String>());
                break;
            default:
                return super.call(method, arg, extras);
        }
        return new Bundle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
