package app.lazy.thread

import lazy.NoResult
import lazy.runtime.functions.NullaryFunction

/**
 * Runs the given initializer on its own thread and discards its result.
 */
internal class InitializerThread(val initializer: NullaryFunction<NoResult>) : Thread() {

    override fun run() {
        initializer.invoke()
    }
}
