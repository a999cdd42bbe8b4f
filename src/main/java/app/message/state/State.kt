/*
 * An empty sealed base type, so a when over its subclasses can be exhaustive.
 */
package app.message.state

sealed class State {}
