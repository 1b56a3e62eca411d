// Stand-in for the card-widget SDK's data coder: the values a card's views take (text, image,
// visibility, click intent), kept per view id for the card host that renders the card.
package cardcoder

import cardintent.IntentBuilder

class CardCoder {
    val texts = LinkedHashMap<String, String>()
    val images = LinkedHashMap<String, String>()
    val visibilities = LinkedHashMap<String, Int>()
    val clickIntents = LinkedHashMap<String, IntentBuilder>()

    fun setText(viewId: String, text: String) {
        texts[viewId] = text
    }

    fun setImage(viewId: String, uri: String) {
        images[viewId] = uri
    }

    fun setVisibility(viewId: String, visibility: Int) {
        visibilities[viewId] = visibility
    }

    fun setOnClickIntent(viewId: String, intent: IntentBuilder) {
        clickIntents[viewId] = intent
    }
}
