package com.caldavio.utilities.search.query.node

import com.agarron.text.node.Node
import com.agarron.text.node.Typed
import com.caldavio.utilities.search.query.node.answer.AnswerNode
import com.caldavio.utilities.search.query.node.content.ContentNode
import com.caldavio.utilities.search.validation.SearchData

/**
 * Base type for all query nodes.
 */
interface QueryNode : Node, Typed {

  /** Text representation of the node. */
  val text: String

  override fun getType(): String = QueryNode::class.java.name

  companion object Preprocessor {
    /**
     * Performs logic to ensure a list of nodes is valid (i.e. converting invalid answers to content nodes).
     */
    fun MutableList<QueryNode>.preprocess(searchData: SearchData) {
      // Convert all answers to content nodes if they are invalid.
      val converted = map { node ->
        when (node) {
          is AnswerNode -> when {
            // An invalid answer keeps its text as plain content, so the user's input is not lost.
            !node.isValid(searchData) -> ContentNode(node.text)
            else -> node
          }
          else -> node
        }
      }
      // Clearing and refilling keeps the caller's list object, so anyone holding it sees the
      // converted nodes.
      clear()
      addAll(converted)

      // Consolidate all sequential ContentNode instances
      consolidateContentNodes(this)
    }

    /**
     * Consolidates any neighboring ContentNode instances into one node and stores the result in the
     * original [nodes]. Also removes a trailing content node that is only whitespace.
     */
    private fun consolidateContentNodes(nodes: MutableList<QueryNode>) {
      // Starts at 1 because each node is paired with its predecessor; empty or one-node lists skip
      // the loop.
      var i = 1
      while (i < nodes.size) {
        val prev = nodes[i - 1]
        val curr = nodes[i]

        if (prev is ContentNode && curr is ContentNode) {
          // Consolidate and remove the current node
          nodes[i - 1] = ContentNode(prev, curr)
          nodes.removeAt(i)
          // Step back so the merged node is compared with the next one too: three content nodes A,
          // B, C become AB, then ABC.
          i--
        }
        i++
      }

      if (nodes.isEmpty()) {
        return
      }

      // Drop the last content node if it is only whitespace
      val lastNodeIndex = nodes.size - 1
      val lastNode = nodes[lastNodeIndex]
      // Only the final node is checked; whitespace-only content earlier in the list stays.
      if (lastNode is ContentNode && lastNode.content.trim().isEmpty()) {
        nodes.removeAt(lastNodeIndex)
      }
    }
  }

}
