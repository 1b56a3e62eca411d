// Stand-in for the card-widget SDK's click-intent builder: what a card's click should start,
// kept for the card host that renders the card.
package cardintent

class IntentBuilder {
    var action: String? = null
        private set
    var packageName: String? = null
        private set
    var flags: Int = 0
        private set
    val categories = LinkedHashSet<String>()
    val extras = LinkedHashMap<String, Any?>()

    fun setAction(action: String): IntentBuilder = apply { this.action = action }

    fun setPackage(packageName: String): IntentBuilder = apply { this.packageName = packageName }

    fun addCategory(category: String): IntentBuilder = apply { categories.add(category) }

    fun addFlags(flags: Int): IntentBuilder = apply { this.flags = this.flags or flags }

    fun putExtra(key: String, value: Any?): IntentBuilder = apply { extras[key] = value }

    override fun toString(): String =
        "IntentBuilder(action=$action, package=$packageName, flags=$flags, categories=$categories, extras=$extras)"
}
