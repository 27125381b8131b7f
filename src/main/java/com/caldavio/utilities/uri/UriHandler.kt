/*
 * Opens a URL in whatever activity handles ACTION_VIEW for it. When no activity matches, it either
 * runs a caller-supplied callback or shows a dialog with the URL. handle parses the URL and checks
 * that the intent resolves before starting the activity. showUnhandledUrlDialog logs the URL to
 * analytics and lets the user copy it by tapping.
 */
package com.caldavio.utilities.uri

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.TextView
import com.discorb.R
import com.caldavio.utilities.analytics.AnalyticsTracker
import com.caldavio.utilities.mg_text.MGTextEdit

object UriHandler {

    /**
     * These annotations let Java code call UriHandler.handle(context, url) statically, without
     * passing the callback.
     */
    @JvmStatic
    @JvmOverloads
    fun handle(context: Context, url: String?, onUnhandledUrl: (() -> Unit)? = null) {
        if (url == null) return

        var uri: Uri? = null

        // A parse exception is swallowed and leaves uri null, so bad input silently does nothing.
        try { uri = Uri.parse(url) } catch (ignored: Exception) {}

        if (uri == null) return

        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Checking resolution first avoids starting an intent that no installed activity can
        // handle.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            // The callback returns Unit, never null, so when a callback is given it runs instead
            // of the dialog; the dialog appears only when no callback is passed.
            if (onUnhandledUrl == null || onUnhandledUrl() == null) {
                showUnhandledUrlDialog(context, url)
            }
        }
    }

    private fun showUnhandledUrlDialog(context: Context, url: String) {
        AnalyticsTracker.unhandledUrl(url)

        val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_unhandled_uri, null)
        val dialog = AlertDialog.Builder(context).setView(dialogView).create()

        // The not-null assertions throw if the layout lacks either view.
        val display = dialogView.findViewById<TextView>(R.id.unhandled_uri_display)!!
        val okay = dialogView.findViewById<TextView>(R.id.unhandled_uri_okay)!!

        display.text = url
        display.setOnClickListener {
            MGTextEdit.copyText(it.context, url)
        }
        okay.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }
}
