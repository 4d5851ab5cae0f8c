/*
 * Extends TypedMember with the same result type and declares no members.
 */
package app.lazy.types

interface KFunctionBase<R> : TypedMember<R>
