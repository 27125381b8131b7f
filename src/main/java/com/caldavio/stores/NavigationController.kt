/*
 * Moves the user between screens: it selects a channel or guild in the shared StoreStream before
 * starting the main activity, and keeps the drawer state in subjects that replay their latest
 * value. GlobalNavigationCallbacks, on each activity creation or resume, combines the auth token,
 * incoming-call flag, required user action and client-outdated flag into one model. It then passes
 * that model, on the UI thread, through an ordered list of handlers. The first handler that
 * returns true ends that round, so earlier handlers take priority over later ones.
 */
package com.caldavio.stores

import android.content.Context
import android.content.Intent
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import com.caldavio.models.domain.ModelChannel
import com.caldavio.models.domain.ModelUser.RequiredAction
import com.caldavio.screens.ScreenAux
import com.caldavio.screens.ScreenAux.ScreenType
import com.caldavio.utilities.app.AppActivity
import com.caldavio.utilities.app.AppTransformers
import com.caldavio.utilities.rx.ActivityLifecycleCallbacks
import com.caldavio.widgets.client.WidgetClientOutdated
import com.caldavio.widgets.user.account.WidgetUserAccountVerify
import rx.Observable
import rx.functions.Action1
import rx.subjects.BehaviorSubject
import rx.subjects.SerializedSubject

class NavigationController(val stream: StoreStream) {

  /**
   * Each subject starts at false and replays its latest value to new subscribers; the
   * SerializedSubject wrapper lets onNext be called from several threads.
   */
  val drawerLockedSubject: SerializedSubject<Boolean, Boolean> = SerializedSubject(BehaviorSubject.create(false))
  val drawerToggleSubject: SerializedSubject<Boolean, Boolean> = SerializedSubject(BehaviorSubject.create(false))
  val drawerOpenSubject: SerializedSubject<Boolean, Boolean> = SerializedSubject(BehaviorSubject.create(false))

  /**
   * With a layout, the flag moves the real drawer as well as updating the subject; with a null
   * layout only the subject changes, so setDrawerOpen(true, null) emits true without touching any
   * view.
   */
  fun setDrawerOpen(isDrawerOpen: Boolean, layout: DrawerLayout?) {
    if (layout != null && !isDrawerOpen) {
      layout.closeDrawers()
      drawerOpenSubject.onNext(false)
    } else if (layout != null) {
      layout.openDrawer(GravityCompat.START)
      drawerOpenSubject.onNext(true)
    } else {
      drawerOpenSubject.onNext(isDrawerOpen)
    }
  }

  /** Shows the channel in the main screen. */
  fun openChannel(context: Context, channelId: Long) {
    // A channel not known yet, such as a DM just made, is taken as a private one.
    val channel = stream.channels.getChannel(channelId)
    // For an unknown channel, guild id 0 and type 0 are passed together with the requested channel
    // id.
    stream.channelsSelected.selectIds(channel?.guildId ?: 0, channelId, channel?.type ?: 0)
    AppActivity.start(context)
  }

  fun openUserProfile(context: Context, userId: Long) {
    ScreenAux.start(context, ScreenType.USER_PROFILE, Intent().putExtra("INTENT_EXTRA_USER_ID", userId))
  }

  /**
   * Opens a channel, or a guild when the id is no known channel's. A channel that the store gets
   * later, such as one of a guild just joined, is then opened.
   */
  fun launchById(context: Context, id: Long) {
    // When this synchronous lookup misses, the same id is used as a guild id.
    val channel = stream.channels.getChannel(id)
    if (channel != null) stream.channelsSelected.select(channel) else {
      stream.guildSelected.set(id)
      // first { it != null } waits for the first non-null channel emitted for this id, selects it
      // and then completes.
      stream.channels.get(id).first { it != null }
          .compose(AppTransformers.subscribe(Action1<ModelChannel> { stream.channelsSelected.select(it) }, NavigationController::class.java))
    }
    // The activity starts right away in both branches and does not wait for the channel to arrive.
    AppActivity.start(context)
  }

  data class ModelGlobalNavigation(
      val authToken: String?,
      val incomingCall: Boolean,
      val userRequiredAction: RequiredAction,
      val clientOutdated: Boolean
  )

  /**
   * The list order is the priority: client outdated, then auth, terms, verification, and incoming
   * call last.
   */
  class HandlerListProvider(private val callbacks: GlobalNavigationCallbacks) : Function0<List<Function2<AppActivity, ModelGlobalNavigation, Boolean>>> {
    override fun invoke(): List<Function2<AppActivity, ModelGlobalNavigation, Boolean>> {
      return getHandlers()
    }

    fun getHandlers(): List<Function2<AppActivity, ModelGlobalNavigation, Boolean>> {
      return listOf(callbacks.clientOutdatedHandler,
          callbacks.authHandler,
          callbacks.tosHandler,
          callbacks.verifyHandler,
          callbacks.incomingCallHandler)
    }
  }

  class GlobalNavigationCallbacks(private val stream: StoreStream) : ActivityLifecycleCallbacks() {

    /**
     * Returns true while the client is outdated, launching the outdated screen only if it is not
     * already showing. It also returns true when the flag has cleared but that screen is still up,
     * and then restarts the main activity.
     */
    internal val clientOutdatedHandler = { activity: AppActivity, globalModel: ModelGlobalNavigation ->
      val isClientOutdatedShown = ScreenAux.isShowing(activity, ScreenType.CLIENT_OUTDATED)
      when {
        globalModel.clientOutdated -> {
          if (!isClientOutdatedShown) WidgetClientOutdated.launch(activity)
          true
        }
        !globalModel.clientOutdated && isClientOutdatedShown -> {
          AppActivity.start(activity)
          true
        }
        else -> false
      }
    }

    /**
     * On an auth screen with a token, this goes to the main activity; off an auth screen with no
     * token, it restarts with both flags false. Otherwise it returns isAuthScreen, so later
     * handlers never run while an auth screen is showing.
     */
    internal val authHandler = { activity: AppActivity, globalModel: ModelGlobalNavigation ->
      val isAuthScreen = ScreenAux.isAuthScreen(activity)
      when {
        isAuthScreen && globalModel.authToken != null -> {
          AppActivity.start(activity)
          true
        }
        !isAuthScreen && globalModel.authToken == null -> {
          AppActivity.start(activity, false, false)
          true
        }
        else -> isAuthScreen
      }
    }

    /**
     * Opens the terms screen when AGREEMENTS is required and it is not showing, and leaves it once
     * the requirement is gone.
     */
    internal val tosHandler = { activity: AppActivity, globalModel: ModelGlobalNavigation ->
      val isTosShown = ScreenAux.isShowing(activity, ScreenType.TOS_ACCEPT)
      val requiredAgreements = globalModel.userRequiredAction == RequiredAction.AGREEMENTS
      when {
        requiredAgreements && !isTosShown -> {
          ScreenAux.show(activity, ScreenType.TOS_ACCEPT)
          true
        }
        !requiredAgreements && isTosShown -> {
          AppActivity.start(activity)
          true
        }
        else -> false
      }
    }

    /**
     * Any of these five screens counts as already showing, so no new verify screen is opened over,
     * for example, the phone-add screen. This handler never navigates away when the requirement
     * clears.
     */
    internal val verifyHandler = { activity: AppActivity, globalModel: ModelGlobalNavigation ->
      val isAccountVerify = ScreenAux.isShowing(
          activity,
          ScreenType.USER_ACCOUNT_VERIFY,
          ScreenType.USER_EMAIL_VERIFY,
          ScreenType.USER_EMAIL_UPDATE,
          ScreenType.USER_PHONE_ADD,
          ScreenType.USER_PHONE_VERIFY)
      when {
        !isAccountVerify && (globalModel.userRequiredAction == RequiredAction.REQUIRE_VERIFIED_EMAIL
            || globalModel.userRequiredAction == RequiredAction.REQUIRE_VERIFIED_PHONE
            || globalModel.userRequiredAction == RequiredAction.REQUIRE_CAPTCHA)
        -> {
          WidgetUserAccountVerify.show(activity, globalModel.userRequiredAction)
          true
        }
        else -> false
      }
    }

    /**
     * Only ever opens the incoming-call screen; it never closes it.
     */
    internal val incomingCallHandler = { activity: AppActivity, globalModel: ModelGlobalNavigation ->
      val isIncomingCallShown = ScreenAux.isShowing(activity, ScreenType.INCOMING_CALL)
      when {
        !isIncomingCallShown && globalModel.incomingCall -> {
          ScreenAux.show(activity, ScreenType.INCOMING_CALL)
          true
        }
        else -> false
      }
    }

    // Runs the handlers in order until one of them takes over navigation.
    private fun handleGlobalNavigation(activity: AppActivity, globalModel: ModelGlobalNavigation) {
      // firstOrNull stops at the first handler that returns true, so the handlers after it are not
      // invoked; the returned handler itself is ignored.
      HandlerListProvider(this).getHandlers().firstOrNull { handler -> handler.invoke(activity, globalModel) }
    }

    override fun onActivityCreatedOrResumed(activity: AppActivity) {
      super.onActivityCreatedOrResumed(activity)
      // combineLatest emits only after all four sources have emitted once, and then again on any
      // change. The ringing stream is mapped by NonEmptySetFilter into the incomingCall flag.
      Observable.combineLatest(
          stream.authentication.authTokenSubject.distinctUntilChanged(),
          stream.callsIncoming.observeRinging().map(NonEmptySetFilter.getInstance()).distinctUntilChanged(),
          stream.userRequiredActions.observeRequiredAction(),
          stream.clientVersion.clientOutdatedSubject.distinctUntilChanged(),
          RxFunc4Adapter(::ModelGlobalNavigation))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(activity))
        .compose(AppTransformers.subscribe(Action1<ModelGlobalNavigation> { globalModel ->
          handleGlobalNavigation(activity, globalModel)
        }, GlobalNavigationCallbacks::class.java))
    }
  }
}
