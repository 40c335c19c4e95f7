package callbacks

/** Implemented by the main screen; it declares no members. */
interface ActivityCallbacks
