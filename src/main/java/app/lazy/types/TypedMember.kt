/*
 * Declares no members of its own and only extends Annotatable with a type parameter.
 */
package app.lazy.types

interface TypedMember<R> : Annotatable
