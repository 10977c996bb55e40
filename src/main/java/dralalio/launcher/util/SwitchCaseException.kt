package dralalio.launcher.util

// Thrown when a switch has no branch for a value.
class SwitchCaseException(value: Any?) : RuntimeException(value.toString())
