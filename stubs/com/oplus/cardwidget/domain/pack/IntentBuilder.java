// Stand-in for the card widget host's click intents: the intent a card view starts when it is
// clicked, built by the app and handed to the host with the card data.
package com.oplus.cardwidget.domain.pack;

import android.content.Intent;

public class IntentBuilder {
    private final Intent mIntent = new Intent();

    public IntentBuilder() {
    }

    public IntentBuilder setAction(String action) {
        mIntent.setAction(action);
        return this;
    }

    public IntentBuilder addCategory(String category) {
        mIntent.addCategory(category);
        return this;
    }

    public IntentBuilder setPackage(String packageName) {
        mIntent.setPackage(packageName);
        return this;
    }

    public IntentBuilder addFlags(int flags) {
        mIntent.addFlags(flags);
        return this;
    }

    public IntentBuilder putExtra(String key, String value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, int value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, boolean value) {
        mIntent.putExtra(key, value);
        return this;
    }

    /** The intent as built so far. */
    public Intent build() {
        return new Intent(mIntent);
    }
}
