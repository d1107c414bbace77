/*
 * Opens a web address after appending query parameters for the login token, device language, a
 * built user agent and the aaId value. With preferChrome it targets a browser by explicit package
 * and class name. If that start throws, or preferChrome is false, the same address opens in
 * HtmlActivity.
 */
package com.lannelio.flame.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lannelio.flame.ui.webview.HtmlActivity
import com.lannelio.woodata.local.KeyValueData
import java.util.Locale

object UrlLauncher {

    @JvmStatic
    fun openUrl(context: Context, url: String?, preferChrome: Boolean) {
        // A null url opens nothing and raises no error.
        if (url == null) return

        val uri = Uri.parse(url)
        // appendQueryParameter adds to any query already in the url rather than replacing it, so
        // existing parameters are kept and the four new ones follow them.
        val builder = uri.buildUpon()
        builder.appendQueryParameter("ut", KeyValueData.getInstance().loginToken)
        builder.appendQueryParameter("lang", Locale.getDefault().language)
        builder.appendQueryParameter(
            "ua",
            UserAgent.build(context.applicationContext as Application)
        )
        builder.appendQueryParameter("aaId", kotlin.jvm.internal.AppHelpers.getAaid())
        val u = builder.toString()

        if (preferChrome) {
            val chromeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(u))
            chromeIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            chromeIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            try {
                // setClassName pins the intent to one component, so this path never shows a
                // chooser.
                chromeIntent.setClassName(
                    "com.android.chrome",
                    "com.google.android.apps.chrome.IntentDispatcher"
                )
                context.startActivity(chromeIntent)
            } catch (e: Exception) {
                HtmlActivity.start(context, u)
            }
        } else {
            HtmlActivity.start(context, u)
        }
    }
}
