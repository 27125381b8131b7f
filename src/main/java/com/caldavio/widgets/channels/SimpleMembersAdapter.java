/*
 * Recycler adapter showing users as rows with a name and an avatar, built on
 * MGRecyclerAdapterSimple. setMembers stores a click listener and hands the items to setData. Each
 * row holds a MemberItemClickAction for the adapter, and onItemClicked passes the row's user
 * through onMemberClicked to the listener. Every item reports view type 0, the only type
 * onCreateViewHolder builds, and is keyed by its user id.
 */
package com.caldavio.widgets.channels;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

import java.util.List;

import rx.functions.Action1;

final class SimpleMembersAdapter extends MGRecyclerAdapterSimple<SimpleMembersAdapter.MemberItem> {
    /**
     * Replaced by each setMembers call; while it is null, clicks do nothing.
     */
    private Action1<ModelUser> listener;

    public SimpleMembersAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    // Passes a clicked member to the listener, if one is set.
    static void onMemberClicked(SimpleMembersAdapter adapter, ModelUser user) {
        if(adapter.listener != null) {
            adapter.listener.call(user);
        }
    }

    @Override
    public MGRecyclerViewHolder<?, MemberItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        MGRecyclerViewHolder<?, MemberItem> holder;
        switch(viewType) {
            case 0: {
                holder = new MemberAdapterItem(this);
                break;
            }
            default: {
                // Any type other than 0 is an error, matching MemberItem.getType, which returns 0.
                throw this.invalidViewTypeException(viewType);
            }
        }

        return holder;
    }

    public void setMembers(List<MemberItem> rawData, Action1<ModelUser> listener) {
        this.listener = listener;
        this.setData(rawData);
    }

    static class MemberAdapterItem extends MGRecyclerViewHolder<SimpleMembersAdapter, MemberItem> {
        @BindView(R.id.member_list_item_avatar)
        ImageView memberAvatar;
        @BindView(R.id.member_list_item_name)
        TextView memberNameTextView;

        @Override
        protected void onConfigure(int position, MemberItem item) {
            super.onConfigure(position, item);
            // Holders are reused, so name and avatar are set on every bind to overwrite the
            // previous user's.
            this.memberNameTextView.setText(item.user.getUsername());
            IconUtils.setIcon(this.memberAvatar, item.user, R.dimen.avatar_size_standard);
        }

        public MemberAdapterItem(SimpleMembersAdapter adapter) {
            super(R.layout.simple_member_list_item, adapter);
            // One click action per holder, tied to the adapter it reports to.
            this.setOnClickListener(new MemberItemClickAction(adapter));
        }

        static void onItemClicked(SimpleMembersAdapter adapter, MemberItem item) {
            SimpleMembersAdapter.onMemberClicked(adapter, item.user);
        }
    }

    /**
     * Wraps one user: equality and hash follow the whole user, while getKey uses only the user id.
     */
    public static final class MemberItem implements MGRecyclerDataPayload {
        private final ModelUser user;

        public MemberItem(ModelUser user) {
            super();
            this.user = user;
        }

        @Override
        public boolean equals(Object o) {
            boolean eq;
            if(o == this) {
                eq = true;
            }
            else {
                if(!(o instanceof MemberItem)) {
                    eq = false;
                }
                else {
                    MemberItem item = (MemberItem) o;
                    if(!(this instanceof MemberItem)) {
                        eq = false;
                    }
                    else {
                        ModelUser thisUser = this.user;
                        ModelUser otherUser = item.user;
                        // Two items are equal when both users are null or the users are equal.
                        if(thisUser == null ? otherUser != null : !thisUser.equals(otherUser)) {
                            eq = false;
                        }
                        else {
                            eq = true;
                        }
                    }
                }
            }

            return eq;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public String getKey() {
            // Needs a non-null user, unlike equals and hashCode, which handle null.
            return String.valueOf(this.user.getId());
        }

        @Override
        public int hashCode() {
            int result;
            ModelUser user = this.user;
            if(user == null) {
                result = 43;
            }
            else {
                result = user.hashCode();
            }

            // A null user gives 43 + 59 = 102; otherwise the user's hash plus 59, so equal items
            // hash alike.
            return result + 59;
        }

        @Override
        public String toString() {
            return "SimpleMembersAdapter.MemberItem(user=" + this.user + ")";
        }
    }

}
