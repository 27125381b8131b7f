/*
 * Restricts drag-and-drop reordering to items sharing a category: a move is allowed only when
 * every item between its two indexes has the same category. Changed positions are counted from
 * zero within each consecutive category run of dataCopy, then compared against origPositions.
 */
package com.caldavio.utilities.mg_recycler

import android.support.v7.widget.RecyclerView

abstract class CategoricalDragAndDropAdapter<T : CategoricalDragAndDropAdapter.Payload>(recycler: RecyclerView) : DragAndDropAdapter<T>(recycler) {

    interface Payload : DragAndDropAdapter.Payload {
        val category: String
    }

    override fun computeChangedPositions(): Map<String, Int> {
        val changedPositionKeys = mutableMapOf<String, Int>()
        if (dataCopy.isEmpty()) return changedPositionKeys

        var cat = dataCopy[0].category
        var pos = 0
        (0..dataCopy.size - 1).forEach {
            if (dataCopy[it].category != cat) {
                cat = dataCopy[it].category
                // The position restarts at each category change, so categories A, A, B give
                // positions 0, 1, 0.
                pos = 0
            }

            // Only keys whose in-category position differs from origPositions are reported.
            if (origPositions[dataCopy[it].key] != pos) {
                changedPositionKeys[dataCopy[it].key] = pos
            }
            pos++
        }

        return changedPositionKeys
    }

    override fun isValidMove(item1Idx: Int, item2Idx: Int): Boolean {
        // Iterate over all items from item1Idx to item2Idx and check if any are a different category
        val cat = dataCopy[item1Idx].category
        (minOf(item1Idx, item2Idx)..maxOf(item1Idx, item2Idx)).forEach {
            if (dataCopy[it].category != cat) return false
        }
        return true
    }
}
