/*
 * Declares an internal class with no body, visible only within its module.
 */
package com.obrorix.lib.embrace.api

internal class EmbraceApiImpl
