/*
 * Walks the input left to right. Each step emits a whitespace run or a word as content, or a
 * filter word with its colon and, when one can be read, a single answer. Filter words are tried in
 * enum order against the provider's localized strings, ignoring case.
 */
package com.caldavio.utilities.search.query

import com.caldavio.utilities.search.query.node.QueryNode
import com.caldavio.utilities.search.query.node.answer.ChannelNode
import com.caldavio.utilities.search.query.node.answer.HasAnswerOption
import com.caldavio.utilities.search.query.node.answer.HasNode
import com.caldavio.utilities.search.query.node.answer.UserNode
import com.caldavio.utilities.search.query.node.content.ContentNode
import com.caldavio.utilities.search.query.node.filter.FilterNode
import com.caldavio.utilities.search.strings.SearchStringProvider

/**
 * Turns the typed query into nodes: "from:joe#0042 has:link hello" gives a filter and a user
 * answer, a filter and a has answer, then content. A filter word counts only at the start of a
 * word; an answer that cannot be read stays content. Rendering the nodes gives the text back.
 */
object QueryParser {

  /**
   * A name that does not start with whitespace, # or : and may hold spaces, then # and exactly
   * four digits; the lookahead rejects a fifth digit, so joe#12345 is no answer.
   */
  private val USER_ANSWER = Regex("""[^\s#:][^#:\n]*?#(\d{4})(?!\d)""")
  /**
   * An optional # then a run without whitespace, # or :, so in:#general reads general, and in:
   * followed by a space reads nothing.
   */
  private val CHANNEL_ANSWER = Regex("""#?[^\s#:]+""")

  @JvmStatic
  fun parse(input: String, searchStringProvider: SearchStringProvider): MutableList<QueryNode> {
    val nodes = ArrayList<QueryNode>()
    var i = 0
    while (i < input.length) {
      val start = i
      // A whitespace run becomes content too, so the nodes keep every character of the input.
      if (input[i].isWhitespace()) {
        while (i < input.length && input[i].isWhitespace()) i++
        nodes.add(ContentNode(input.substring(start, i)))
        continue
      }

      val filterType = FilterType.values().firstOrNull {
        input.startsWith(getFilterString(it, searchStringProvider) + ":", i, ignoreCase = true)
      }
      if (filterType == null) {
        while (i < input.length && !input[i].isWhitespace()) i++
        nodes.add(ContentNode(input.substring(start, i)))
        continue
      }

      val filterString = getFilterString(filterType, searchStringProvider)
      nodes.add(FilterNode(filterType, filterString))
      // Skips the word and its colon; the node keeps the provider's spelling, so FROM: renders
      // back in the provider's case.
      i += filterString.length + 1

      val answer = parseAnswer(filterType, input, i, searchStringProvider)
      // With no answer, parsing goes on right after the colon, so has:gif gives a filter node and
      // then the content gif.
      if (answer != null) {
        nodes.add(answer.first)
        i = answer.second
        // An answer renders with one space after it, so that space belongs to the answer.
        if (i < input.length && input[i] == ' ') i++
      }
    }
    return nodes
  }

  private fun parseAnswer(filterType: FilterType, input: String, index: Int, searchStringProvider: SearchStringProvider): Pair<QueryNode, Int>? {
    return when (filterType) {
      // matchAt must match exactly at index; the name is the match without # and the four digits,
      // and 0042 becomes 42.
      FilterType.FROM, FilterType.MENTIONS -> USER_ANSWER.matchAt(input, index)?.let { match ->
        val discriminator = match.groupValues[1]
        val userName = match.value.substring(0, match.value.length - discriminator.length - 1)
        UserNode(userName, discriminator.toInt()) to match.range.last + 1
      }
      FilterType.IN -> CHANNEL_ANSWER.matchAt(input, index)?.let { match ->
        ChannelNode(match.value.removePrefix("#")) to match.range.last + 1
      }
      FilterType.HAS -> HasAnswerOption.values().asSequence()
          .map { it to it.getLocalizedInputText(searchStringProvider) }
          .firstOrNull { (_, answer) ->
            val end = index + answer.length
            // The answer word must end at whitespace or at the end of the input, so has:linked is
            // not read as link; the node keeps the provider's spelling.
            input.startsWith(answer, index, ignoreCase = true) && (end == input.length || input[end].isWhitespace())
          }
          ?.let { (option, answer) -> HasNode(option, answer) to index + answer.length }
    }
  }

  @JvmStatic
  fun getFilterString(filterType: FilterType, searchStringProvider: SearchStringProvider): String = when (filterType) {
    FilterType.FROM -> searchStringProvider.fromFilterString
    FilterType.MENTIONS -> searchStringProvider.mentionsFilterString
    FilterType.IN -> searchStringProvider.inFilterString
    FilterType.HAS -> searchStringProvider.hasFilterString
  }
}
