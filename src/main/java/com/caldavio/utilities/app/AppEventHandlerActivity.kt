/*
 * Gives registered handlers first chance at each back press and falls back to the default
 * behaviour. Handlers are grouped by priority in a TreeMap, so lower numbers run first
 * (PRIORITY_HIGHEST is 0). Adding the same key again within one priority replaces its handler.
 */
package com.caldavio.utilities.app

import java.util.TreeMap

/**
 * An app event handler for handling hardware/OS events.
 * Currently, this just handles back press propagation.
 */
open class AppEventHandlerActivity : AppTransitionActivity() {

    // !!! All connected functions must return whether the event was consumed.
    val backPressHandlers = TreeMap<Int, HashMap<String, () -> Boolean>>()

    override fun onBackPressed() {
        if (!notifyBackPressHandlers() && !isFinishing) {
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                // Only these two exception types from the default handling are swallowed.
                when (e) {
                    is IllegalArgumentException -> {}
                    is IllegalStateException -> {}
                    else -> throw e
                }
            }
        }
    }

    fun addBackPressHandler(handler: () -> Boolean, priority: Int, key: String) {
        backPressHandlers[priority] = backPressHandlers[priority]?.apply {
            put(key, handler)
        } ?: hashMapOf(key to handler)
    }

    fun removeBackPressHandler(key: String) {
        backPressHandlers.forEach { backPressHandlers[it.key]?.remove(key) }
    }

    /**
     * Stops at the first handler that returns true; the order within one priority is unspecified.
     */
    private fun notifyBackPressHandlers(): Boolean = backPressHandlers
            .any { it.value.any { it.value() } }

    companion object {
        @JvmField
        val PRIORITY_HIGHEST: Int = 0
        @JvmField
        val PRIORITY_DEFAULT: Int = 1
    }
}
