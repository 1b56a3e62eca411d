// Stand-in for the card widget host's data pack: the app fills the coder the host hands it.
package com.oplus.cardwidget.domain.pack;

public abstract class BaseDataPack {
    public BaseDataPack() {
    }

    /** Packs the card's data into the coder; false means nothing is to be shown. */
    public abstract boolean onPack(CardCoder coder);
}
