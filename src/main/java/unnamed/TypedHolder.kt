/*
 * Empty marker interface that carries only its type parameter R.
 */
package unnamed

internal interface TypedHolder<R>
