/*
 * Holds the channels and users that search answers can name. userIndex is derived from users once,
 * when the object is built.
 */
package com.caldavio.utilities.search.validation

/**
 * What answers can be checked against: the target's channels by name and its users.
 */
class SearchData(
    val channelNameIndex: Map<String, Long>,
    val users: List<User>
) {

  /** Users by "name#0042". */
  val userIndex: Map<String, Long> = users.associate { it.usernameWithDiscriminator to it.userId }

  /**
   * The fields match UserSuggestion's, which the suggestion engine fills from this type.
   */
  data class User(
      val userId: Long,
      val userName: String,
      val discriminator: Int,
      val avatarUrl: String?,
      val nickname: String?
  ) {
    val usernameWithDiscriminator: String
      get() = "$userName#${padDiscriminator(discriminator)}"
  }

  companion object {
    /**
     * Pads the number to four digits: 7 gives "0007" and 42 gives "0042". Wider numbers are kept
     * whole.
     */
    @JvmStatic
    fun padDiscriminator(discriminator: Int): String = String.format("%04d", discriminator)
  }
}
