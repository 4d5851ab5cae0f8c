package app.lazy.types

/**
 * Declares nothing itself and only combines KFunctionBase and Function.
 */
public interface TypedFunction<T, R> : KFunctionBase<R>, Function<R>
