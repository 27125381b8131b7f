/*
 * Holds a user copied from SearchData.User, together with the filter it answers.
 */
package com.caldavio.utilities.search.suggestion.entries

import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.validation.SearchData

/**
 * A user offered as the answer of a from: or mentions: filter ([targetType]).
 */
data class UserSuggestion(
    val targetType: FilterType,
    val userId: Long,
    val userName: String,
    val discriminator: Int,
    val avatarUrl: String?,
    val nickname: String?
) : SearchSuggestion {

  /**
   * mentions: gets its own category. from:, and any other type, falls to FROM_USER.
   */
  override val category: SearchSuggestion.Category =
      if (targetType == FilterType.MENTIONS) SearchSuggestion.Category.MENTIONS_USER else SearchSuggestion.Category.FROM_USER

  /**
   * This is the same "name#0042" form that SearchData.User builds, so it lines up with the keys of
   * userIndex.
   */
  val usernameWithDiscriminator: String
    get() = "$userName#${SearchData.padDiscriminator(discriminator)}"
}
