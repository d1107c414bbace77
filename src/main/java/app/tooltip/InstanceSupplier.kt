/*
 * Returns AppServices.holder's string, read anew on every call.
 */
package app.tooltip

import app.callbacks2.AppServices
import app.functions.Supplier

object InstanceSupplier : Supplier<String> {
    override fun invoke(): String {
        return AppServices.holder.get()
    }
}
