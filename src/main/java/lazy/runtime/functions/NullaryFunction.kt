package lazy.runtime.functions

/**
 * A function of no arguments.
 */
interface NullaryFunction<out R> {
    fun invoke(): R
}
