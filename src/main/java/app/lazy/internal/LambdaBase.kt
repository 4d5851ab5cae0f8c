package app.lazy.internal

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class LambdaBase<R>(override val arity: Int) : FunctionBase<R>, Serializable {

    /**
     * Every lambda built on this base takes its string form from Kotlin's Reflection.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
