package app.common.util.core.base.dispatch

import app.lazy.internal.ClassReference
import app.lazy.thread.InitializerThread

object ServiceDispatch {
    /**
     * Runs the block on a thread of its own, started unless start is false. A priority of zero or
     * less leaves the thread's priority as it is.
     */
    fun runInBackground(
        start: Boolean = true,
        isDaemon: Boolean = false,
        contextClassLoader: ClassLoader? = null,
        name: String? = null,
        priority: Int = -1,
        block: Function0<Unit>
    ): Thread {
        val thread = InitializerThread(block)
        thread.isDaemon = isDaemon
        if (priority > 0) thread.priority = priority
        if (name != null) thread.name = name
        if (contextClassLoader != null) thread.contextClassLoader = contextClassLoader
        if (start) thread.start()
        return thread
    }

    /**
     * runInBackground with a mask: bits 1, 2, 4, 8 and 16 send start, isDaemon, contextClassLoader,
     * name and priority to their defaults.
     */
    fun dispatch(
        start: Boolean,
        isDaemon: Boolean,
        contextClassLoader: ClassLoader?,
        name: String?,
        priority: Int,
        block: Function0<Unit>,
        mask: Int
    ): Thread = runInBackground(
        start || (mask and 1) != 0,
        isDaemon && (mask and 2) == 0,
        if ((mask and 4) != 0) null else contextClassLoader,
        if ((mask and 8) != 0) null else name,
        if ((mask and 16) != 0) -1 else priority,
        block
    )

    fun javaClassOf(reference: ClassReference): Class<*> = reference.jClass
}
