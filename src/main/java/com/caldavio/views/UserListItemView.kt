/*
 * A clickable row view that inflates its layout into itself once, in the constructor, and keeps
 * the avatar, two name labels and presence views; bindUser later fills them and chooses which name
 * goes on top.
 */
package com.caldavio.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.discorb.R
import com.caldavio.utilities.icon.IconUtils

class UserListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : RelativeLayout(context, attrs, defStyleAttr) {

  val userAvatar: ImageView
  val userName: TextView
  val userNameSecondary: TextView
  val userPresenceWrapper: View
  val userPresence: ImageView

  init {
    isClickable = true

    val layoutInflater = LayoutInflater.from(context)
    // Passing this with true attaches the children here, so the lookups below search them; each !!
    // throws if an id is absent.
    val view = layoutInflater.inflate(R.layout.view_user_list_item, this, true)
    userAvatar = view.findViewById<ImageView>(R.id.user_list_item_avatar)!!
    userName = view.findViewById<TextView>(R.id.user_list_item_name)!!
    userNameSecondary = view.findViewById<TextView>(R.id.user_list_item_name_secondary)!!
    userPresenceWrapper = view.findViewById<View>(R.id.user_list_item_presence_wrapper)!!
    userPresence = view.findViewById<ImageView>(R.id.user_list_item_presence)!!
  }

  fun bindUser(avatar: String?, userNameWithDiscriminator: CharSequence, secondaryName: CharSequence?) {
    IconUtils.setIcon(userAvatar, avatar, R.dimen.avatar_size_standard)
    userPresenceWrapper.visibility = GONE

    // A null or empty secondary name keeps the discriminated name on top and clears the second
    // label; otherwise the secondary name leads and the discriminated name moves below.
    if (secondaryName == null || secondaryName.isEmpty()) {
      userName.text = userNameWithDiscriminator
      userNameSecondary.text = ""
    } else {
      userName.text = secondaryName
      userNameSecondary.text = userNameWithDiscriminator
    }
  }
}
