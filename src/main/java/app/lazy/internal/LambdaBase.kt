package app.lazy.internal

import java.io.Serializable

public abstract class LambdaBase<R>(arity: Int) : ResultFunction<R>, Serializable {

    /**
     * Every lambda built on this base takes its string form from the shared renderer.
     */
    override fun toString(): String = ReflectionAccess.renderer.renderLambdaToString(this)
}
