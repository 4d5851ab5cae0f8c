package lazy

/**
 * Marks a type that can be invoked as a function.
 */
interface Invocable
