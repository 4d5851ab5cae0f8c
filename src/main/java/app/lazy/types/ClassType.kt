package app.lazy.types

/**
 * Declares nothing itself and only combines DeclarationContainer and Annotatable.
 */
public interface ClassType<T> : DeclarationContainer, Annotatable
