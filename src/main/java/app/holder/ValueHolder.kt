package app.holder

/**
 * Two references handed on together, e.g. a dialog and the fragment that opened it.
 */
class ValueHolder(val first: Any?, val second: Any?)
