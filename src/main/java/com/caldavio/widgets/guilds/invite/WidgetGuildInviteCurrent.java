/*
 * Follows the invite settings store and shows the invite the server returns for the stored code.
 * The settings, an invite fetched for each settings value that has a code, and the loading flag
 * are combined by InviteStateCombiner into an InviteState, which updateViews stores and renders.
 * The code view gets a listener created with the current code, and copyInviteCode puts a code on
 * the clipboard with a toast. The channel view's listener leads to selectChannel, which reads the
 * guild from the stored state and passes the picked channel with a null code to
 * InviteSettingsAction.
 */
package com.caldavio.widgets.guilds.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelInvite;
import com.caldavio.stores.StoreInviteSettings;
import com.caldavio.stores.InviteResultFactory;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.discorb.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Observable;

/**
 * The invite the invite screen has made, as the server has it: its code, which a tap copies, and
 * its channel, which a tap lets the user change.
 */
public class WidgetGuildInviteCurrent extends AppFragment {

    @BindView(R.id.invite_current_code)
    TextView code;

    @BindView(R.id.invite_current_channel)
    TextView channel;

    private InviteState state;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_guild_invite_current;
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // The same observable feeds both the combine and the fetch, so each state pairs the latest
        // settings with the latest fetched result.
        Observable<ModelInvite.Settings> settings = StoreInviteSettings.Holder.getSettings().get();
        // combineLatest emits only after all three sources have emitted once, so nothing renders
        // until a code has been fetched. switchMap drops an older fetch when the code changes, and
        // a failed fetch emits nothing, which leaves the previous result shown.
        Observable.combineLatest(settings,
                settings.filter(current -> current.getCode() != null).switchMap(current -> RestAPI.getApi().getInviteCode(current.getCode(), false)
                    .compose(AppTransformers.restSubscribeOn()).map(new InviteResultFactory(current)).onErrorResumeNext(Observable.empty())),
                StoreInviteSettings.Holder.getLoading().get(), InviteStateCombiner.getInstance())
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribe(state -> updateViews(this, (InviteState) state), getClass()));
    }

    static void updateViews(WidgetGuildInviteCurrent current, InviteState state) {
        // Stored first so the channel listener set below always finds a state when selectChannel
        // runs.
        current.state = state;
        ModelInvite invite = state.result.getInvite();
        // While a new invite is being made, or the one shown is an older one, no code is offered.
        boolean shown = !state.loading && invite.getCode().equals(state.settings.getCode());
        // After a max age change, for example, the settings code is null while the old result is
        // still combined, so equals fails and the code view is cleared.
        current.code.setText(shown ? invite.getCode() : "");
        // A null listener means a stale or loading code cannot be copied.
        current.code.setOnClickListener(shown ? InviteCodeClickListener.create(current, invite.getCode()) : null);
        // The channel shown comes from the fetched invite, not from the settings.
        current.channel.setText(ModelChannel.getDisplayName(current.getContext(), invite.getChannel().getName(), invite.getChannel().getType()));
        current.channel.setOnClickListener(CurrentInviteClickListener.create(current));
    }

    static void copyInviteCode(WidgetGuildInviteCurrent current, String code) {
        // The code is both the label and the text of the clip.
        ClipboardManager clipboard = (ClipboardManager) current.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(code, code));
        AppToast.show(current, R.string.invite_current_copied);
    }

    /**
     * Offers the text channels of the invite's guild; the one picked gets a new invite.
     */
    static void selectChannel(WidgetGuildInviteCurrent current) {
        // state is always set here, because the channel listener is only attached by updateViews
        // after it assigns state.
        long guildId = current.state.result.getInvite().getGuild().getId();
        // toBlocking().first() waits on the calling thread for the first collection of the guild's
        // text channels; the values are copied into a new list, so sorting it leaves the store's
        // collection untouched.
        List<ModelChannel> channels = new ArrayList<>(StoreStream.getChannels().get(guildId, ModelChannel.GUILD_TEXT).toBlocking().first().values());
        channels.sort(ModelChannel.getSortByNameAndType());
        String[] names = new String[channels.size()];
        // names keeps the sorted order, so the dialog's index which selects the same channel from
        // channels.
        for (int i = 0; i < names.length; i++) {
            names[i] = channels.get(i).getDisplayName(current.getContext());
        }
        // A picked channel is passed with a null code, the same form onCreateViewOrOnResume in
        // WidgetGuildInviteCreate passes for a channel.
        new AlertDialog.Builder(current.getContext())
            .setTitle(R.string.invite_current_choose_channel)
            .setItems(names, (dialog, which) -> InviteSettingsAction.getInstance().call(channels.get(which).getId(), null))
            .show();
    }

    /**
     * Immutable snapshot of one combined emission; the Boolean loading value is unboxed when the
     * state is built.
     */
    static final class InviteState {
        final ModelInvite.Settings settings;
        final ModelInvite.Result result;
        final boolean loading;

        InviteState(ModelInvite.Settings settings, ModelInvite.Result result, Boolean loading) {
            this.settings = settings;
            this.result = result;
            this.loading = loading;
        }
    }
}
