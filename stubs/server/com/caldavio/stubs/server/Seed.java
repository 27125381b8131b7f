package com.caldavio.stubs.server;

/**
 * Stands in for the API server's existing data: a few users, a guild with channels and messages,
 * a private channel and a friendship, made through the server's own rules. Used by tests and the
 * start. Passwords are {@link #PASSWORD}; the second user has two-factor authentication with
 * {@link #MFA_SECRET} (codes from {@link Totp#code}).
 */
public final class Seed {

  public static final String PASSWORD = "password1";
  public static final String MFA_SECRET = "JBSWY3DPEHPK3PXP";

  public final ServerState.Account alice;
  public final ServerState.Account bob;
  public final ServerState.Account carol;
  public final ServerState.Guild guild;
  public final ServerState.Channel general;
  public final ServerState.Channel voice;
  public final ServerState.Channel dm;
  public final String inviteCode;

  private Seed(ServerState state) {
    alice = state.createAccount("alice", "alice@example.com", PASSWORD);
    alice.verified = true;
    bob = state.createAccount("bob", "bob@example.com", PASSWORD);
    bob.verified = true;
    state.enableMfa(bob.id, MFA_SECRET);
    carol = state.createAccount("carol", "carol@example.com", PASSWORD);

    guild = state.createGuild(alice.id, "Test Guild", "us-west", null);
    ServerState.Channel first = null;
    ServerState.Channel firstVoice = null;
    for (ServerState.Channel channel : state.channels.values()) {
      if (channel.guildId == guild.id && channel.type == ServerState.GUILD_TEXT && first == null) {
        first = channel;
      } else if (channel.guildId == guild.id && channel.type == ServerState.GUILD_VOICE && firstVoice == null) {
        firstVoice = channel;
      }
    }
    general = first;
    voice = firstVoice;
    state.createChannel(alice.id, guild.id, ServerState.GUILD_TEXT, "random");
    inviteCode = state.createInvite(alice.id, general.id, 0, 0, false).code;
    state.acceptInvite(bob.id, inviteCode);
    state.acceptInvite(carol.id, inviteCode);
    state.addIntegration(guild.id, "twitch", "alice-stream");

    state.sendMessage(alice.id, general.id, "Welcome to the guild!", null);
    state.sendMessage(bob.id, general.id, "Hi <@" + alice.id + ">", null);
    state.sendMessage(carol.id, general.id, "Hello everyone", null);

    state.addFriend(alice.id, bob.id);
    state.addFriend(bob.id, alice.id);
    dm = state.openDm(alice.id, bob.id);
    state.sendMessage(bob.id, dm.id, "Are you there?", null);
  }

  public static Seed populate(ServerState state) {
    synchronized (state) {
      return new Seed(state);
    }
  }
}
