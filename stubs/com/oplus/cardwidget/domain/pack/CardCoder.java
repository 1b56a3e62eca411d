// Stand-in for the card widget host's data coder: collects, per view id of the card layout, the
// values the app packs (text, image uri, visibility, click intent) for the host to draw.
package com.oplus.cardwidget.domain.pack;

import android.os.Bundle;

public class CardCoder {
    public static final String KEY_TEXT = "text";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_VISIBILITY = "visibility";
    public static final String KEY_CLICK_INTENT = "click_intent";

    private final Bundle mData = new Bundle();

    public CardCoder() {
    }

    private Bundle view(String viewId) {
        Bundle view = mData.getBundle(viewId);
        if (view == null) {
            view = new Bundle();
            mData.putBundle(viewId, view);
        }
        return view;
    }

    public void setText(String viewId, String text) {
        view(viewId).putString(KEY_TEXT, text);
    }

    public void setImage(String viewId, String imageUri) {
        view(viewId).putString(KEY_IMAGE, imageUri);
    }

    public void setVisibility(String viewId, int visibility) {
        view(viewId).putInt(KEY_VISIBILITY, visibility);
    }

    public void setOnClickIntent(String viewId, IntentBuilder intent) {
        view(viewId).putParcelable(KEY_CLICK_INTENT, intent.build());
    }

    /** What was packed, one bundle per view id. */
    public Bundle getData() {
        return new Bundle(mData);
    }
}
