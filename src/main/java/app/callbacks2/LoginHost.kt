package app.callbacks2

import com.facebook.CallbackManager

/** A Facebook sign-in screen that hands activity results to its [CallbackManager]. */
interface LoginHost {
  fun callbackHandler(): CallbackManager
}
