package com.heytap.nearx.protobuff.wire

/**
 * Marks a message field with its protobuf tag, the adapter that encodes it ("Class#FIELD") and its
 * label. The messages' adapters are written out by hand, so this annotation only describes them.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class WireField(
    val tag: Int,
    val keyAdapter: String = "",
    val adapter: String,
    val label: Label = Label.OPTIONAL
) {
    enum class Label {
        REQUIRED,
        OPTIONAL,
        REPEATED,
        PACKED
    }
}
