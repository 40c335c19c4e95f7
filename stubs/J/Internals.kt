// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package J

import java.security.MessageDigest

/** Holds a message digest for reuse. */
class DigestHolder(val digest: MessageDigest)

fun j(digest: MessageDigest): DigestHolder = DigestHolder(digest)
