package app.lazy.types

import lazy.Invocable

/**
 * Declares nothing itself and only combines KFunctionBase and Invocable.
 */
public interface TypedFunction<T, R> : KFunctionBase<R>, Invocable
