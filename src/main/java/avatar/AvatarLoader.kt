/*
 * Starts the avatar prefetch: it lazily creates a shared SvgPathParser under a class lock, then
 * runs an AvatarUrlResolver for ChatKit.account on that instance's second value.
 */
package avatar

import android.content.Context
import app.chat.SvgPathParser
import java.util.concurrent.Executor
import kotlin.jvm.internal.ChatKit

class AvatarLoader(val context: Context) {
    fun fetchAvatar() {
        val url = ChatKit.account
        val parser = synchronized(SvgPathParser::class.java) {
            if (SvgPathParser.sharedInstance == null) {
                SvgPathParser.sharedInstance = SvgPathParser(0)
            }
            SvgPathParser.sharedInstance
        }
        val resolver = AvatarUrlResolver(this, url)
        // If the shared instance or its second value is null, nothing runs.
        val executor = parser?.second as Executor?
        executor?.execute(resolver)
    }
}
