/*
 * A marker interface that adds nothing beyond DeclarationContainer.
 */
package app.lazy.internal

import lazy.types.DeclarationContainer

interface ReflectionSupport : DeclarationContainer
