/*
 * Holds key-to-value rules parsed from JSON into a shared, thread-safe registry.
 */
package app.ui

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class ConfigEntry(
    val key: String,
    val keys: List<String>,
    val value: String
) {

    object ConfigParser {

        /**
         * Each top-level key whose value is an object with a non-empty "k" becomes one entry. For
         * example, {"a":{"k":"x,y","v":"1"}} gives key a, keys [x, y] and value 1. Entries use
         * identity equality, so parsing the same JSON twice adds duplicates.
         */
        fun parse(json: JSONObject) {
            val iterator = json.keys()

            while (iterator.hasNext()) {
                val key = iterator.next()

                val entry = json.optJSONObject(key) ?: continue

                val keysString = entry.optString("k")
                val value = entry.optString("v")

                if (keysString.isEmpty()) continue

                val keys = keysString.split(",")

                registry.add(
                    ConfigEntry(
                        key = key,
                        keys = keys,
                        value = value
                    )
                )
            }
        }
    }

    companion object {

        val registry = CopyOnWriteArraySet<ConfigEntry>()
    }
}
