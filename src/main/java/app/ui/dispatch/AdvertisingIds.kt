package app.ui.dispatch

import android.content.Context
import com.facebook.internal.AttributionIdentifiers

/**
 * The advertiser id of this device, read through the Facebook SDK's attribution identifiers.
 * advertiserId is null when the id is not available (no Play services, or collection turned off).
 */
class AdvertisingIds(val advertiserId: String?) {

    companion object {
        /** Null when the identifiers cannot be read for this context. */
        fun get(context: Context): AdvertisingIds? {
            val identifiers = AttributionIdentifiers.getAttributionIdentifiers(context) ?: return null
            return AdvertisingIds(identifiers.androidAdvertiserId)
        }
    }
}
