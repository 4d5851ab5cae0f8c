/*
 * A lazy holder that runs its initializer at most once across threads, using double-checked
 * locking on a volatile field. A marker value means "not yet computed". The lock is the given
 * object, or this holder when none is given.
 */
package app.lazy

import java.io.Serializable

class SynchronizedLazy<T>(initializer: Function0<T>, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: Function0<T>? = null
    @Volatile private var _value: T? = null
    private val lock: Any

    init {
        this.initializer = initializer
        this._value = NotInitialized as T?
        this.lock = lock ?: this
    }

    override val value: T
        get() {
            val _v1 = this._value
            // This fast path reads without locking. The volatile write makes a computed value
            // visible to every thread.
            if (_v1 !== NotInitialized)
                return _v1 as T

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== NotInitialized) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    val typedValue = initializer!!.invoke()
                    _value = typedValue
                    // The initializer is dropped after success to free whatever it captured. If it
                    // throws, the marker stays in place and a later read retries.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== NotInitialized

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
