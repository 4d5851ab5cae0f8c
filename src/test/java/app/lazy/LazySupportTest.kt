/*
 * Tests SynchronizedLazy and ClassReference. The lazy must run its initializer once when eight
 * threads read it at the same time, report its state in toString, and run the initializer again
 * after a failed run. Class references must compare and hash by their class.
 */
package app.lazy

import app.lazy.internal.ClassReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LazySupportTest {
    @Test
    fun synchronizedLazyComputesOnceUnderConcurrentFirstReads() {
        val calls = AtomicInteger()
        val gate = CountDownLatch(1)
        val lazy = SynchronizedLazy(object : Function0<String> {
            override fun invoke(): String {
                Thread.sleep(20)
                return "value " + calls.incrementAndGet()
            }
        })
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        // All readers block on the gate so their first reads start together; the 20 ms sleep keeps
        // the initializer running while the others arrive.
        val readers = List(8) { Thread { gate.await(); lazy.value } }
        readers.forEach { it.start() }
        gate.countDown()
        readers.forEach { it.join(5000) }
        assertEquals("value 1", lazy.value)
        assertEquals(1, calls.get())
        assertEquals("value 1", lazy.toString())

        val failing = SynchronizedLazy(object : Function0<Int> {
            // calls is already 1, so the first run reaches 2 and throws; the retry reaches 3 and
            // returns 7.
            override fun invoke(): Int = if (calls.incrementAndGet() == 2) throw IllegalStateException() else 7
        })
        runCatching { failing.value }
        assertEquals("a failed initializer runs again", 7, failing.value)
    }

    @Test
    fun classReferencesCompareTheirClasses() {
        assertEquals(ClassReference(String::class.java), ClassReference(String::class.java))
        assertEquals(ClassReference(String::class.java).hashCode(), String::class.java.hashCode())
        assertNotEquals(ClassReference(String::class.java), ClassReference(Int::class.java))
        assertEquals("class java.lang.String (Kotlin reflection is not available)", ClassReference(String::class.java).toString())
    }
}
