// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package runner

import desc.TestDescription

class TestFailure(val description: TestDescription, val exception: Throwable)

interface TestListener {
    fun testSuiteFinished(description: TestDescription)
}

interface TestNotifier {
    val listeners: List<TestListener>

    fun fireFailure(failure: TestFailure)

    fun reportResults(finished: List<TestListener>, failures: List<TestFailure>)
}
