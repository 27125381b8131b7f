package com.caldavio.utilities.dimmer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.caldavio.utilities.view.extensions.fadeIn
import com.caldavio.utilities.view.extensions.fadeOut

/**
 * The dimmer is an overlay view that fades in or out, optionally showing a progress bar.
 */
class DimmerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defs: Int = 0) :
        RelativeLayout(context, attributeSet, defs) {

    /**
     * The bar shows only while dimmed with withProgress true, which is the default, also for
     * Java's one-argument overload. Undimming always hides it.
     */
    private val dimmerProgressBar: ProgressBar = ProgressBar(context)

    /**
     * The progress bar is set to [View.GONE] by default
     */
    init {
        // Starts hidden so no progress is shown before the first setDimmed call.
        dimmerProgressBar.visibility = View.GONE
        addView(dimmerProgressBar)
    }

    /**
     * A function in order to dim the view and optionally show a progress bar during dimming
     * @param dimmed whether or not the dimmer view should be dimmed
     * @param withProgress [optional] whether or not we should show a progress bar on dimmed
     */
    @JvmOverloads
    fun setDimmed(dimmed: Boolean, withProgress: Boolean = true) {
        // determine whether to fade in or out
        if (dimmed) fadeIn() else fadeOut()
        // determine whether to show the progress bar
        dimmerProgressBar.visibility = if (dimmed && withProgress) View.VISIBLE else View.GONE
    }
}
