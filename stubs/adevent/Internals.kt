// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package adevent

interface AdEventReceiver
