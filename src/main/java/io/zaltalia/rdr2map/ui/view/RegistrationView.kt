/*
 * Inflates a registration form and, when its button is tapped, first gets a reCAPTCHA token from
 * SafetyNet, then sends the entered username, email, password and token to UserManager. The
 * request passes through ioMainSingle and singleWithSpinner before it is subscribed. On success
 * every error display is cleared and the user is handed to UserSessionHelper. Failures split into
 * three cases: HTTP 400 with per-field messages, other HTTP codes, and errors that are not HTTP.
 */
package io.zaltalia.rdr2map.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.backend.api.response.ApiErrorResponse
import io.zaltalia.rdr2map.domain.UserSessionHelper
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.utils.MoshiProvider
import io.zaltalia.rdr2map.utils.ioMainSingle
import io.zaltalia.rdr2map.utils.showToast
import io.zaltalia.rdr2map.utils.singleWithSpinner

import retrofit2.HttpException

import timber.log.Timber

/**
 * CheckResult is suppressed because the Rx subscription in registerUser is neither kept nor
 * disposed.
 */
@SuppressLint("CheckResult")
class RegistrationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

  @BindView(R.id.registration_view_error_message)
  lateinit var errorView: TextView

  @BindView(R.id.registration_view_email_input)
  lateinit var emailInput: EditText

  @BindView(R.id.registration_view_username_input)
  lateinit var usernameInput: EditText

  @BindView(R.id.registration_view_password_input)
  lateinit var passwordInput: EditText

  @BindView(R.id.registration_view_button_register)
  lateinit var registerButton: View

  /**
   * Inflating with attachToRoot true has to come before ButterKnife.bind, because binding looks up
   * these child views by id, and the click listener needs registerButton to be bound already.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.view_registration, this, true)
    ButterKnife.bind(this)

    registerButton.setOnClickListener {
      onRegisterClick(context, it)
    }
  }

  /**
   * Field values are read once, at tap time, so edits made while the reCAPTCHA check runs are not
   * sent. The context has to be an Activity, because both task listeners are cast to Activity and
   * registered against it, which ties them to that Activity's lifecycle.
   */
  private fun onRegisterClick(context: Context, view: View) {
    val email = emailInput.text.toString()
    val username = usernameInput.text.toString()
    val password = passwordInput.text.toString()

    val client = SafetyNet.getClient(context)
    client.verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
      .addOnSuccessListener(context as Activity, OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> { response ->
        registerUser(username, email, password, context, response)
      })
      .addOnFailureListener(context as Activity, OnFailureListener { exception ->
        onRecaptchaFailure(context, exception)
      })
  }

  /**
   * The success path resets all four error displays, so messages left over from an earlier failed
   * attempt disappear.
   */
  private fun registerUser(username: String, email: String, password: String, context: Context, response: SafetyNetApi.RecaptchaTokenResponse) {
    val tokenResult: String = response.tokenResult

    UserManager.getInstance()
        .register(username, email, password, password, tokenResult)
        .ioMainSingle()
        .singleWithSpinner(context)
        .subscribe({ user ->
          errorView.text = null
          errorView.visibility = View.GONE
          usernameInput.error = null
          emailInput.error = null
          passwordInput.error = null

          // This is a safe cast: if the context is not a MapActivity, hideProgress is skipped and
          // null is passed to onUserLogin.
          val activity = context as? MapActivity
          activity?.hideProgress()
          UserSessionHelper.onUserLogin(activity, user)
        }, { error ->
          Timber.w(error, "Error registering")
          // For any HTTP failure, the exception's message text is shown in errorView.
          if (error is HttpException) {
            errorView.text = error.message()
            errorView.visibility = View.VISIBLE
            //Try parsing API errors
            if (error.code() == 400) {
              try {
                val errorResponse = MoshiProvider.moshi.adapter(ApiErrorResponse::class.java)
                        .fromJson(error.response()!!.errorBody()!!.string())!!

                errorResponse.errors["username"]?.let {
                  usernameInput.error = it.firstOrNull()
                }
                errorResponse.errors["email"]?.let {
                  emailInput.error = it.firstOrNull()
                }
                errorResponse.errors["password"]?.let {
                  passwordInput.error = it.firstOrNull()
                }

              } catch (e: Exception) {
                // A missing response or body, a null parse result or malformed JSON throws out of
                // the !! chain and ends up here, falling back to a toast with the status code.
                Timber.w(e, "Couldn't parse API error")
                showToast(context, "Couldn't register. Status code: ${error.code()}")
              }
            } else {
              showToast(context, "Couldn't register. Status code: ${error.code()}")
            }
          } else {
            // Failures that are not HTTP errors, such as having no network, hide errorView instead
            // of putting text in it.
            showToast(context, "Couldn't register. Is your internet working?")
            errorView.text = null
            errorView.visibility = View.GONE
          }
        })
  }

  /**
   * Only an ApiException produces a toast, and its status code is logged as a readable string; any
   * other exception is only logged.
   */
  private fun onRecaptchaFailure(context: Context, exception: Exception) {
    if (exception is ApiException) {
      showToast(context, "Recaptcha verification failed")
      Timber.w("Recaptcha Error: ${CommonStatusCodes.getStatusCodeString(exception.statusCode)}")
    } else {
      Timber.w("Recaptcha Error: ${exception.message}")
    }
  }
}
