package lazy

/**
 * What a block returns when it has nothing to give back.
 */
object NoResult
