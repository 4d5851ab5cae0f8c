package app.lazy.internal

import app.lazy.types.ClassType

class ClassReference(val jClass: Class<*>) : ClassType<Any>, ReflectionSupport {
    /**
     * Equality and hashCode both use jClass, so equal references hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"
}
