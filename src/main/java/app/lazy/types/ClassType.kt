/*
 * A type marker combining DeclarationContainer and Annotatable, with no members of its own.
 */
package app.lazy.types

import lazy.types.DeclarationContainer

public interface ClassType<T> : DeclarationContainer, Annotatable
