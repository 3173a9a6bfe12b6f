/*
 * Extends Error, not Exception, so handlers that catch only Exception will not intercept it.
 */
package unnamed

internal class OperationNotImplementedError(message: String = "An operation is not implemented.") : Error(message)
