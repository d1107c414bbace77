package app.callbacks2

/** A Facebook login asking for these read permissions. */
class LoginRequest(@JvmField val permissions: List<String>)
