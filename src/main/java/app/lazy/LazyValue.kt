package app.lazy

import kotlin.reflect.KProperty

/**
 * A value computed on first use. getValue lets a property delegate to it with "by".
 */
interface LazyValue<out T> {
    val value: T

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
