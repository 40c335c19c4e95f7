// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package drm

import java.util.UUID

object DrmIds {
    val DEFAULT_UUID: UUID = UUID(0L, 0L)
}
