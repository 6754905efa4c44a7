/*
 * Shows the launch screen, prepares Play services and the Maps SDK, then loads the map catalogue
 * and user data before opening the main screen. Each start runs startLoading, which goes straight
 * to the main screen when the map manager, login and store are already ready, and otherwise calls
 * load. Failures go through showError, which either shows an error message or, when reCAPTCHA is
 * required, runs verifyRecaptcha, whose token re-enters load.
 */
package io.zaltalia.rdr2map.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.safetynet.SafetyNet
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.AppContainer
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.data.store.isStoreReady
import io.zaltalia.rdr2map.data.store.loadDataAction
import io.zaltalia.rdr2map.domain.LoadSplashDataUseCase
import io.zaltalia.rdr2map.model.GameConfig
import io.zaltalia.rdr2map.model.TagFilters
import io.zaltalia.rdr2map.ui.base.BaseActivity
import io.zaltalia.rdr2map.utils.Analytics
import io.zaltalia.rdr2map.utils.ActivityNavigator
import io.zaltalia.rdr2map.utils.ConsentManager
import io.zaltalia.rdr2map.utils.MapManager
import io.zaltalia.rdr2map.utils.MaybeNone
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.ioMainSingle
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import java.net.UnknownHostException

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : BaseActivity(), OnMapsSdkInitializedCallback {

  lateinit var userManager: UserManager

  @BindView(R.id.splash_logo)
  lateinit var logoView: View
  @BindView(R.id.splash_error_view)
  lateinit var errorView: TextView

  @BindView(R.id.splash_button_visit_website)
  lateinit var visitWebsiteButton: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)
    ButterKnife.bind(this)

    // If Play services are unavailable, the platform error dialog is shown with request code 10,
    // but loading still continues.
    val status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
    if (status != ConnectionResult.SUCCESS) {
      val dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 10)
      dialog?.show()
    }

    userManager = UserManager.getInstance()

    // The flag is set only in onMapsSdkInitialized, so until that callback fires, onStart may
    // request initialization again with the latest renderer.
    if (!AppContainer.settings.isMapsInitialized) {
      MapsInitializer.initialize(App.instance, MapsInitializer.Renderer.LEGACY, this)
    }

    errorView.setOnClickListener { startLoading() }
    visitWebsiteButton.setOnClickListener { ActivityNavigator.openWebsite(this) }
    ConsentManager.startSdk()
  }

  /**
   * Sets the flag that onCreate, onStart and load check, so load stores the current game only
   * after this callback has run.
   */
  override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
    AppContainer.settings.isMapsInitialized = true
    when (renderer) {
      MapsInitializer.Renderer.LATEST -> Timber.d("The latest version of the renderer is used.")
      MapsInitializer.Renderer.LEGACY -> Timber.d("The legacy version of the renderer is used.")
    }
  }

  override fun onStart() {
    super.onStart()
    if (!AppContainer.settings.isMapsInitialized) {
      MapsInitializer.initialize(App.instance, MapsInitializer.Renderer.LATEST, this)
    }

    // Loading runs on every start because onStop discards any unfinished request.
    startLoading()
    // A stored token without a logged-in user starts an account refresh alongside the load.
    if (!userManager.isLoggedIn && userManager.hasToken()) {
      userManager.refreshAccount()
    }
  }

  override fun onStop() {
    super.onStop()
    // Disposes the pending load so its result never touches the views or opens the main screen
    // after the activity has stopped.
    subscription.clear()
  }

  private fun startLoading() {
    // Resets the views to the logo state, which also hides a previous error when the user taps it
    // to retry.
    logoView.visibility = View.VISIBLE
    errorView.visibility = View.GONE
    visitWebsiteButton.visibility = View.GONE
    if (MapManager.isReady() && UserManager.getInstance().isLoggedIn && isStoreReady()) {
      openMainScreen()
      return
    }

    load()
  }

  /**
   * recaptchaToken is null on a normal load and holds a token only when verifyRecaptcha succeeds.
   */
  private fun load(recaptchaToken: String? = null) {
    LoadSplashDataUseCase
      .load(recaptchaToken)
      .ioMainSingle()
      .subscribe({ (data, trackerConfig) ->
        val configs = data.maps.map { map -> GameConfig(map.idValue, map.titleValue, map.urlValue, map.availableValue, map.enabledValue, map.workInProgressValue, map.configValue) }

        // The first map in the response becomes the current one, and its id goes to the store
        // action with the full config list.
        val current = configs[0]

        loadDataAction()(data, configs, current.id)

        MapManager.setCurrent(current)

        if (AppContainer.settings.isMapsInitialized) {
          AppContainer.settings.setCurrentGame(data)
        }

        // Filters are seeded only for map version 1 with a tracker config present; the cycles map
        // is dispatched together with its full key set.
        if (AppContainer.settings.mapVersion == 1 && trackerConfig != MaybeNone) {
          val tagFilters: TagFilters = trackerConfig.data()!!
          appStore().dispatch(
            StoreActions.SetFilters(
              tagFilters.cycles,
              tagFilters.cycles.keys,
            ),
          )
        }
        openMainScreen()
      }, { e: Throwable -> showError(e) })
      .addTo(subscription)
  }

  private fun showError(e: Throwable) {
    Timber.e(e)
    when (e) {
      is LoadSplashDataUseCase.RecaptchaRequiredError -> {
        // Returns early so the error views stay hidden while the reCAPTCHA challenge runs.
        verifyRecaptcha()
        return
      }

      is NoMapsFoundException -> {
        errorView.setText(R.string.error_splash_no_maps)
      }

      is ApiException -> {
        // An ApiException can come from a failed reCAPTCHA verification, so it gets the reCAPTCHA
        // message.
        errorView.setText(R.string.error_splash_recaptcha)
      }

      is UnknownHostException -> {
        errorView.setText(R.string.error_splash_connection_issue)
      }

      else -> {
        errorView.setText(R.string.error_splash_unknown)
      }
    }
    // Replaces the logo with the error text, which retries on tap, and with the website button.
    logoView.visibility = View.GONE
    errorView.visibility = View.VISIBLE
    visitWebsiteButton.visibility = View.VISIBLE
  }

  private fun openMainScreen() {
    // Analytics
    Analytics.setUser(appStore().state.userState.user)
    Analytics.startSession()

    val intent = AppContainer.settings.createMainIntent(this)
    startActivity(intent)
  }

  private fun verifyRecaptcha() {
    // A successful challenge calls load again with the returned token; any failure goes to
    // showError, which picks the message by exception type.
    SafetyNet.getClient(this).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
      .addOnSuccessListener(this) { response ->
        load(response.tokenResult)
      }
      .addOnFailureListener(this) { e: Exception ->
        if (e is ApiException) {
          ToastUtils.show(this, "Recaptcha verification failed")
          Timber.e("Recaptcha Error: ${CommonStatusCodes.getStatusCodeString(e.statusCode)}")
          showError(e)
        } else {
          // A different, unknown type of error occurred.
          Timber.e("Recaptcha Error: ${e.message}")
          showError(e)
        }
      }
  }

  companion object Launcher {
    fun createIntent(activity: Activity): Intent {
      return Intent(activity, SplashScreenActivity::class.java)
        .apply {
          // Clearing the task leaves the splash screen as the only activity, so pressing back from
          // it exits the app instead of returning to the caller.
          flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    fun start(activity: Activity) {
      val intent = createIntent(activity)
      activity.startActivity(intent)
    }
  }
}
