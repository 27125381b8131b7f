/*
 * Builds two Retrofit clients for one versioned REST interface that differ only in timeout, and
 * exposes them through static getters. init must run before getApi or getApiRelaxedTimeout, which
 * otherwise return null, and a later init replaces both. Every request passes through an
 * interceptor that stamps client headers and credentials from the current auth session and reports
 * each response code to the client-version store, then through a logging interceptor. JSON goes
 * through one shared Gson instance that maps camelCase fields to snake_case keys. The class also
 * maps server error codes to string resources and lists known codes as constants.
 */
package com.caldavio.utilities.rest;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.discorb.R;
import com.caldavio.stores.AuthSession;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.Model;
import com.caldavio.utilities.analytics.AnalyticsUtils;
import com.caldavio.utilities.app.AppLog;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class RestAPI {

  // Becomes the "v6" path segment of the base URL.
  private static final int VERSION = 6;

  private static final Gson gson;

  // Both stay null until init assigns them: getApi returns the 10-second client and
  // getApiRelaxedTimeout the 120-second one.
  private static RestAPIInterface api;
  private static RestAPIInterface apiRelaxedTimeout;

  static {
      GsonBuilder gsonBuilder = new GsonBuilder();
      // A Java field channelId is read from, and written as, the JSON key channel_id.
      gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
      Model.TypeAdapterFactory typeAdapterFactory = new Model.TypeAdapterFactory();
      gsonBuilder.registerTypeAdapterFactory(typeAdapterFactory);

      gson = gsonBuilder.create();
  }

  public static void init(Context context) {

    // Timeouts are in milliseconds: 10 seconds for ordinary calls and 2 minutes for the relaxed
    // client, applied alike to connect, read and write.
    OkHttpClient httpClient = getHttpClient(context, 10000);
    OkHttpClient httpClientLongTimeout = getHttpClient(context, 120000);

    api = getRestAdapter(httpClient).create(RestAPIInterface.class);
    apiRelaxedTimeout = getRestAdapter(httpClientLongTimeout).create(RestAPIInterface.class);
  }

  public static RestAPIInterface getApi() {
    return api;
  }

  public static RestAPIInterface getApiRelaxedTimeout() {
    return apiRelaxedTimeout;
  }

  private static Retrofit getRestAdapter(OkHttpClient httpClient) {
      Retrofit.Builder builder = new Retrofit.Builder();
      // The RxJava call adapter lets endpoint methods return Observables instead of Call objects.
      builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
      // Retrofit tries converters in the order they were added. The scalars converter handles
      // String and primitive bodies. Gson accepts any type, so it must come after scalars, or it
      // would claim those bodies too.
      builder.addConverterFactory(ScalarsConverterFactory.create());
      builder.addConverterFactory(GsonConverterFactory.create(gson));
      builder.client(httpClient);
      // The trailing slash keeps "v6" as a path segment when relative endpoint paths are resolved
      // against this base. Without it, that segment would be replaced.
      // The system property api.base.url (e.g. "http://127.0.0.1:8080/") points the app at another
      // server, such as the stand-in on this machine; the versioned path stays.
      builder.baseUrl(System.getProperty("api.base.url", "https://discordapp.com/") + "api/v" + VERSION + '/');

    return builder.build();
  }

  private static OkHttpClient getHttpClient(Context context, int timeout) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addInterceptor(getAddHeadersInterceptor());
      // Each client gets its own cookie jar instance, persisted through the shared preferences of
      // the given context.
      PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
      builder.cookieJar(cookieJar);
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(m -> AppLog.v(m));
      builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
      builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
      builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
      // It is added after the headers interceptor, so it runs inside it and logs the request with
      // those headers applied. BASIC level records only the request and response lines, not
      // headers or bodies.
      builder.addInterceptor(loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC));
    return builder.build();
  }

  private static Interceptor getAddHeadersInterceptor() {
    // The super properties value is captured once, when the interceptor is created.
    final String superProperties = AnalyticsUtils.SUPER_PROPERTIES_STRING_BASE64;
    return chain -> {

      // The auth session is read per request, so a token obtained or cleared after init takes
      // effect on the next call.
      AuthSession authSession = StoreStream.getAuthSession();
      String authToken = authSession.token;
      String fingerprint = authSession.fingerprint;

      // header() replaces any value the endpoint already set under these names rather than adding
      // a second one.
      Request.Builder requestBuilder = chain.request().newBuilder()
              .header("User-Agent", "Discord-Android/396")
              .header("X-Super-Properties", superProperties);

              // A token takes precedence: with both present only Authorization is sent, and with
              // neither, no credential header is sent at all.
              if (authToken != null) {
                  requestBuilder.header("Authorization", authToken);
              } else if (fingerprint != null) {
                  requestBuilder.header("X-Fingerprint", fingerprint);
              }

      Response response = chain.proceed(requestBuilder.build());
      // Every response code, success or error, goes to the client-version store before the
      // response returns to Retrofit.
      StoreStream.getClientVersion().handleResponseCode(response.code());
      return response;
    };
  }

  // Builds a fresh map on each call from server error code to string resource id. Codes not
  // listed, such as 50001, look up as null. All five relationship codes, 80000 to 80004, share one
  // generic add-friend message.
  public static Map<Integer, Integer> getAbortCodeMessages() {
    Map<Integer, Integer> aborts = new HashMap<>();
    aborts.put(40002, R.string.bot_requires_email_verification);
    aborts.put(50007, R.string.bot_dm_send_failed);
    aborts.put(40003, R.string.bot_dm_rate_limited);
    aborts.put(40004, R.string.bot_dm_send_message_temporarily_disabled);
    aborts.put(80001, R.string.add_friend_error_other);
    aborts.put(80003, R.string.add_friend_error_other);
    aborts.put(80002, R.string.add_friend_error_other);
    aborts.put(80004, R.string.add_friend_error_other);
    aborts.put(80000, R.string.add_friend_error_other);
    return aborts;
  }

  // Numeric error codes returned by the server, grouped by leading digits: 10xxx unknown entities,
  // 20xxx bot and RPC restrictions, 30xxx limits, 40xxx authorization and sending limits, 50xxx
  // invalid requests, 60xxx two-factor, 70xxx phone and 80xxx relationships.
  public static class AbortCodes {

    public static final int INVALID_ACCESS = 50001;
    public static final int INVALID_ACCOUNT_TYPE = 50002;
    public static final int INVALID_ACTION_DM = 50003;
    public static final int INVALID_EMBED_DISABLED = 50004;
    public static final int INVALID_MESSAGE_AUTHOR = 50005;
    public static final int INVALID_MESSAGE_EMPTY = 50006;
    public static final int INVALID_MESSAGE_SEND_USER = 50007;
    public static final int INVALID_MESSAGE_SEND_VOICE = 50008;
    public static final int INVALID_MESSAGE_VERIFICATION_LEVEL = 50009;
    public static final int INVALID_OAUTH_APP_BOT = 50010;
    public static final int INVALID_OAUTH_APP_LIMIT = 50011;
    public static final int INVALID_OAUTH_STATE = 50012;
    public static final int INVALID_PERMISSIONS = 50013;
    public static final int INVALID_TOKEN = 50014;
    public static final int INVALID_NOTE = 50015;
    public static final int INVALID_BULK_DELETE_COUNT = 50016;
    public static final int INVALID_MFA_LEVEL = 50017;
    public static final int INVALID_PASSWORD = 50018;
    public static final int INVALID_PIN_MESSAGE_CHANNEL = 50019;
    public static final int INVALID_INVITE_CODE = 50020;
    public static final int INVALID_PHONE_NUMBER = 50022;
    public static final int INVALID_CLIENT_ID = 50023;
    public static final int INVALID_CHANNEL_TYPE = 50024;
    public static final int INVALID_OAUTH2_ACCESS_TOKEN = 50025;
    public static final int INVALID_OAUTH2_MISSING_SCOPE = 50026;
    public static final int INVALID_WEBHOOK_TOKEN = 50027;

    public static final int UNKNOWN_ACCOUNT = 10001;
    public static final int UNKNOWN_APPLICATION = 10002;
    public static final int UNKNOWN_CHANNEL = 10003;
    public static final int UNKNOWN_GUILD = 10004;
    public static final int UNKNOWN_INTEGRATION = 10005;
    public static final int UNKNOWN_INVITE = 10006;
    public static final int UNKNOWN_MEMBER = 10007;
    public static final int UNKNOWN_MESSAGE = 10008;
    public static final int UNKNOWN_OVERWRITE = 10009;
    public static final int UNKNOWN_PLATFORM = 10010;
    public static final int UNKNOWN_ROLE = 10011;
    public static final int UNKNOWN_TOKEN = 10012;
    public static final int UNKNOWN_USER = 10013;
    public static final int UNKNOWN_EMOJI = 10014;
    public static final int UNKNOWN_WEBHOOK = 10015;

    public static final int BOT_DISALLOWED = 20001;
    public static final int BOT_REQUIRED = 20002;

    public static final int RPC_PROXY_DISALLOWED = 20003;

    public static final int UNAUTHORIZED = 40001;
    /**
     * This code and the next two, together with INVALID_MESSAGE_SEND_USER and the RELATIONSHIP
     * codes, are the keys of getAbortCodeMessages.
     */
    public static final int EMAIL_VERIFICATION_REQUIRED = 40002;
    public static final int RATE_LIMIT_DM_OPEN = 40003;
    public static final int SEND_MESSAGE_TEMPORARILY_DISABLED = 40004;

    public static final int TOO_MANY_BOT_GUILDS = 30001;
    public static final int TOO_MANY_USER_GUILDS = 30001;
    public static final int TOO_MANY_FRIENDS = 30002;
    public static final int TOO_MANY_PINS_IN_CHANNEL = 30003;
    public static final int TOO_MANY_RECIPIENTS = 30004;
    public static final int TOO_MANY_GUILD_ROLES = 30005;
    public static final int TOO_MANY_USING_USERNAME = 30006;
    public static final int TOO_MANY_WEBHOOKS = 30007;

    public static final int PHONE_NUMBER_UNABLE_TO_SEND = 70003;

    public static final int MFA_ENABLED = 60001;
    public static final int MFA_DISABLED = 60002;
    public static final int MFA_REQUIRED = 60003;
    public static final int MFA_UNVERIFIED = 60004;
    public static final int MFA_INVALID_SECRET = 60005;
    public static final int MFA_INVALID_TICKET = 60006;
    public static final int MFA_INVALID_CODE = 60008;
    public static final int MFA_INVALID_SESSION = 60009;

    public static final int RELATIONSHIP_INCOMING_DISABLED = 80000;
    public static final int RELATIONSHIP_INCOMING_BLOCKED = 80001;
    public static final int RELATIONSHIP_INVALID_USER_BOT = 80002;
    public static final int RELATIONSHIP_INVALID_SELF = 80003;
    public static final int RELATIONSHIP_INVALID_DISCORD_TAG = 80004;
  }

}
