package app.lazy.internal

import app.common.util.core.base.dispatch.ServiceDispatch
import app.lazy.types.ClassType

class ClassReference(val jClass: Class<*>) : ClassType<Any>, ReflectionSupport {
    /**
     * Equality and hashCode both use ServiceDispatch.javaClassOf, so equal references hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReference && ServiceDispatch.javaClassOf(this) == ServiceDispatch.javaClassOf(other)

    override fun hashCode(): Int =
        ServiceDispatch.javaClassOf(this).hashCode()

    override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"
}
