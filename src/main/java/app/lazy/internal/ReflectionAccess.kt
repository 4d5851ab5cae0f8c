package app.lazy.internal

import java.lang.reflect.ParameterizedType

object ReflectionAccess {
    @JvmField
    val renderer = LambdaRenderer()

    class LambdaRenderer {
        /**
         * Renders the function type the lambda implements, e.g. "() -> kotlin.Unit".
         */
        fun renderLambdaToString(lambda: LambdaBase<*>): String {
            val function = lambda.javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
                .first { it.rawType == Function0::class.java }
            return "() -> ${function.actualTypeArguments[0].typeName}"
        }
    }
}
