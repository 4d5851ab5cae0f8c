package app.lazy.internal

/**
 * Marks a function whose result is of type R.
 */
interface ResultFunction<out R>
