/*
 * Recycler adapter listing guild roles by name, each row colored by its role, built on
 * MGRecyclerAdapterSimple. setRoles stores a click listener and passes the items to setData. Each
 * row's RoleItemClickAction leads to onItemClicked, which forwards the row's role through
 * onRoleClicked to the listener. RoleItem reports view type TYPE_ROLE (0), is keyed by the role id
 * and is ordered by the role's own compareTo.
 */
package com.caldavio.widgets.channels;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.utilities.color.ColorCompat;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

import java.util.List;

import rx.functions.Action1;

final class SimpleRolesAdapter extends MGRecyclerAdapterSimple<SimpleRolesAdapter.RoleItem> {
    /**
     * Replaced by each setRoles call; while it is null, clicks do nothing.
     */
    private Action1<ModelGuildRole> listener;

    public SimpleRolesAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    // Passes a clicked role to the listener, if one is set.
    static void onRoleClicked(SimpleRolesAdapter adapter, ModelGuildRole role) {
        if(adapter.listener != null) {
            adapter.listener.call(role);
        }
    }

    @Override
    public MGRecyclerViewHolder<?, RoleItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case 0: {
                // The byte argument only selects the package-level constructor, which chains to
                // the private one.
                return new RoleAdapterItem(this, (byte) 0);
            }
            default: {
                // Only type 0 is built, the value RoleItem.TYPE_ROLE holds.
                throw this.invalidViewTypeException(viewType);
            }
        }
    }

    public void setRoles(List<RoleItem> rawData, Action1<ModelGuildRole> listener) {
        this.listener = listener;
        this.setData(rawData);
    }

    static class RoleAdapterItem extends MGRecyclerViewHolder<SimpleRolesAdapter, RoleItem> {
        @BindView(R.id.server_settings_role_item_name)
        TextView roleNameTextView;

        /**
         * The byte is ignored; it only gives this constructor a different signature from the
         * private one.
         */
        RoleAdapterItem(SimpleRolesAdapter adapter, byte unused) {
            this(adapter);
        }

        @Override
        protected void onConfigure(int position, RoleItem roleItem) {
            super.onConfigure(position, roleItem);
            this.roleNameTextView.setText(roleItem.role.getName());
            int color;
            // Roles with the default color get the theme grey, others
            // ModelGuildRole.getOpaqueColor; the color is set on every bind so a reused row never
            // keeps the previous role's color.
            if(!roleItem.role.isDefaultColor()) {
                color = ModelGuildRole.getOpaqueColor(roleItem.role);
            }
            else {
                color = ColorCompat.getColor(this.roleNameTextView, R.color.theme_grey_1);
            }

            this.roleNameTextView.setTextColor(color);
        }

        private RoleAdapterItem(SimpleRolesAdapter adapter) {
            super(R.layout.simple_role_list_item, adapter);
            this.setOnClickListener(new RoleItemClickAction(adapter));
        }

        static void onItemClicked(SimpleRolesAdapter adapter, RoleItem item) {
            SimpleRolesAdapter.onRoleClicked(adapter, item.role);
        }
    }

    /**
     * Comparable is used raw, so compareTo casts, and comparing with anything but a RoleItem
     * throws ClassCastException.
     */
    public static final class RoleItem implements MGRecyclerDataPayload, Comparable {
        private static int TYPE_ROLE;
        private final ModelGuildRole role;

        static {
            RoleItem.TYPE_ROLE = 0;
        }

        public RoleItem(ModelGuildRole role) {
            super();
            this.role = role;
        }

        @Override
        public int compareTo(Object o) {
            RoleItem item = (RoleItem)o;
            // Ordering is whatever ModelGuildRole.compareTo defines for the two roles.
            return this.role.compareTo(item.role);
        }

        @Override
        public boolean equals(Object o) {
            boolean eq;
            if(o == this) {
                eq = true;
            }
            else {
                if(!(o instanceof RoleItem)) {
                    eq = false;
                }
                else {
                    RoleItem item = (RoleItem) o;
                    if(!(this instanceof RoleItem)) {
                        eq = false;
                    }
                    else {
                        ModelGuildRole thisRole = this.role;
                        ModelGuildRole otherRole = item.role;
                        // Two items are equal when both roles are null or the roles are equal.
                        if(thisRole == null ? otherRole != null : !thisRole.equals(otherRole)) {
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
            return RoleItem.TYPE_ROLE;
        }

        @Override
        public String getKey() {
            // Needs a non-null role, unlike equals and hashCode, which handle null.
            return String.valueOf(this.role.getId());
        }

        @Override
        public int hashCode() {
            int result;
            ModelGuildRole role = this.role;
            if(role == null) {
                result = 43;
            }
            else {
                result = role.hashCode();
            }

            // A null role gives 43 + 59 = 102; otherwise the role's hash plus 59, so equal items
            // hash alike.
            return result + 59;
        }

        @Override
        public String toString() {
            return "SimpleRolesAdapter.RoleItem(role=" + this.role + ")";
        }
    }

}
