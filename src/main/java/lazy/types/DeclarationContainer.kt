package lazy.types

/**
 * Marks a type that holds declarations, such as a class.
 */
interface DeclarationContainer
