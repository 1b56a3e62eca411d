package callback

/**
 * One step of a call chain: takes the input and gives the result, or null when there is none.
 */
fun interface Callback<in P, out R> {

    fun call(param: P): R?
}
