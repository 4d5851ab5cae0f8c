/*
 * Runs the given function on its own thread once it is started.
 */
package app.lazy.thread


internal class InitializerThread(val initializer: Function0<Unit>) : Thread() {

    override fun run() {
        initializer.invoke()
    }
}
