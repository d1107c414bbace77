/*
 * Handles a login activity result: on RESULT_OK (-1) it forwards the result code and data to the
 * owner's callback manager under the Facebook login request code, otherwise it finishes the
 * activity.
 */
package app.callbacks2

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.facebook.internal.CallbackManagerImpl
import kotlin.jvm.internal.Lambda

class LoginResultHandler(
  val owner: LoginHost,
  val activity: FragmentActivity,
) : Lambda<Any>(1), (Any?) -> Any {
  override fun invoke(result: Any?): Any {
    val r = result as ActivityResult
    if (r.resultCode == -1) {
      val manager = owner.callbackHandler()
      val callbackOffset = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
      val resultCode = r.resultCode
      val dataIntent = r.data
      manager.onActivityResult(callbackOffset, resultCode, dataIntent)
    } else {
      activity.finish()
    }
    // Unit is returned to satisfy the Any return type.
    return Unit
  }
}
