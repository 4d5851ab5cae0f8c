package app.lazy.internal

import java.lang.reflect.ParameterizedType
import lazy.runtime.functions.NullaryFunction

object ReflectionAccess {
    @JvmField
    val renderer = LambdaRenderer()

    class LambdaRenderer {
        /**
         * Renders the function type the lambda implements, e.g. "() -> lazy.NoResult".
         */
        fun renderLambdaToString(lambda: LambdaBase<*>): String {
            val function = lambda.javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
                .first { it.rawType == NullaryFunction::class.java }
            return "() -> ${function.actualTypeArguments[0].typeName}"
        }
    }
}
