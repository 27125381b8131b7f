/*
 * Combiner bound to one channel that builds a WidgetVoiceChannelSettings.Model from the latest
 * user, guild and permissions, or returns null while data is missing.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func3;

final class ChannelSettingsCombiner implements Func3 {
    private final ModelChannel channel;

    ChannelSettingsCombiner(ModelChannel channel) {
        this.channel = channel;
    }

    @Override
    public final Object call(Object userValue, Object guildValue, Object permissionsValue) {
        ModelChannel channel = this.channel;
        ModelUser user = (ModelUser) userValue;
        ModelGuild guild = (ModelGuild) guildValue;
        // permissions is not checked, so a null value passes straight through to the model.
        Integer permissions = (Integer) permissionsValue;
        // Only builds the model once channel, user and guild are all loaded.
        Object ready = (channel == null || user == null || guild == null) ? null : 1;
        // For example, a null guild gives null here, so subscribers must accept a null model.
        return ready != null ? new WidgetVoiceChannelSettings.Model(channel, user, guild, permissions) : null;
    }
}
