// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package callback

/** Receives a loaded cover: [first] updates the player's cover, [second] is the song. */
class MultiTypeCallback(val kind: Int, val first: Any?, val second: Any?)
