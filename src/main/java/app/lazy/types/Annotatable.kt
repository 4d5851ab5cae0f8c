package app.lazy.types

/**
 * Marks a type that can carry annotations.
 */
interface Annotatable
