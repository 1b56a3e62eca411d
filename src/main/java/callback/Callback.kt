package callback

/** The next step of a call: takes the input and gives its result, or null when there is none. */
fun interface Callback<T, R> {
    fun call(input: T): R?
}
