// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package audio

import media.AudioEventDispatcher

class AudioRenderer(val eventDispatcher: AudioEventDispatcher)

interface AudioSinkListener
