// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package lock

import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class KeyLock {
    val lock: Lock = ReentrantLock()
    var interestedThreads = 0
}

/** Spare locks for reuse. */
class LockPool(val kind: Int) {
    val pool: Queue<KeyLock> = ArrayDeque()
}
