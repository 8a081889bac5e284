/*
 * Shows a web page in a fragment or full-screen dialog and connects it to native app flows. On
 * view creation it clears cookies, configures the WebView and fetches a consent-options header.
 * The first page load waits until that fetch succeeds or fails, and then loadUrl chooses
 * authorization headers and query parameters from the URL and the stored user token. The
 * WebViewClient intercepts navigation: token URLs start a user-token exchange, and its observed
 * result stores the token, reloads or pops the screen, and notifies AuthManager. Other URL
 * patterns open native screens, external apps or custom tabs, and the rest are reloaded with the
 * mobileApp parameter and the default headers.
 */
package com.fenlevel.common.web

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.common.SimpleBaseFragment
import com.fenlevel.common.auth.AuthManager
import com.fenlevel.common.auth.LoginState
import com.fenlevel.common.auth.TokenViewModel
import com.fenlevel.common.databinding.FragmentWebBinding
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.extension.defaultHeaders as webViewDefaultHeaders
import com.fenlevel.common.myplus.MyPlusViewModel
import com.fenlevel.common.util.applyEdgeToEdgeInsets
import com.fenlevel.common.util.getAnalyticsManager
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.util.Constants
import com.fenlevel.shared.util.HttpException
import com.fenlevel.shared.util.SignUpEventSource
import java.io.IOException
import javax.net.ssl.SSLException

/**
 * factoryProducer is passed to every view model delegate below; when it is null, each delegate
 * uses its default factory.
 */
class WebFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) : SimpleBaseFragment() {

  companion object {
    private const val IS_MOBILE_HEADER: String = "isMobileApp"
    private const val AUTHORISATION: String = "Authorization"
    private const val USER_ID_QUERY_PARAMETER = "user_id"
    private const val REFRESH_TOKEN_QUERY_PARAMETER = "refresh_token"
    private const val MOBILE_APPEND_QUERY_PARAMETER = "mobileApp"

    /**
     * Limits consecutive app/refresh interceptions; the counter resets whenever a page becomes
     * visible, so only refreshes with no page committed between them add up.
     */
    private const val MAX_GUID_REFRESH_ATTEMPTS: Int = 3
  }

  private val logTag = WebFragment::class.simpleName ?: "WebFragment"

  private val args: WebFragmentArgs by navArgs()
  private val binding: FragmentWebBinding by viewBinding(FragmentWebBinding::bind)

  private val viewModel: UserLoginViewModel by viewModels(factoryProducer = factoryProducer)
  private val tokenViewModel: TokenViewModel by activityViewModels(factoryProducer = factoryProducer)
  private val reloadBasketViewModel: ReloadBasketViewModel by activityViewModels(factoryProducer = factoryProducer)
  private val plusViewModel: MyPlusViewModel by activityViewModels(factoryProducer = factoryProducer)
  private val consentOptionsViewModel: ConsentOptionsViewModel by activityViewModels(factoryProducer = factoryProducer)

  private var guidRefreshAttemptCount = 0
  /**
   * Set only by loadUrl, when a webview/proxy URL loads without a stored user token. It decides
   * whether a later token exchange reloads in place or pops the screen, and onDismiss also reads
   * it.
   */
  private var mayRequireReloadAfterSuccessfulLogin: Boolean = false
  /**
   * Kept so the retry action of the error snackbar repeats the same exchange.
   */
  private var loginToken = ""
  /**
   * Updated on each loadUrl and reused for the headers of intercepted navigations; empty when the
   * token view model has no guid.
   */
  private var guid = ""
  private var isSeeInside = false
  private var didSeeRegisterPage: Boolean = false
  private lateinit var backCallback: OnBackPressedCallback
  /**
   * Set only just before a successful exchange pops this screen, so onDismiss skips its failure
   * and loyalty handling.
   */
  private var dismissWithoutFailCancelAuthNotifications = false
  /**
   * Null omits the consentOptions header; it stays null when the fetch fails.
   */
  private var consentOptionsHeader: String? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The style is set before super so the dialog that super creates uses the full-screen theme.
    setStyle(STYLE_NORMAL, R.style.Theme_Brand_FullScreenDialog)
    return super.onCreateDialog(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_web, container, false)

  override fun onDismiss(dialog: DialogInterface) {
    if (dismissWithoutFailCancelAuthNotifications) return super.onDismiss(dialog)

    // Example: a start URL containing LOGIN_URL always qualifies; a proxy URL qualifies only if it
    // was loaded without a token; any URL qualifies while a login is in progress.
    val shouldNotifyAuthenticationCanceled =
      args.webUrl.contains(Constants.LOGIN_URL) ||
        (args.webUrl.contains("webview/proxy") && mayRequireReloadAfterSuccessfulLogin) ||
        AuthManager.loginState.value == LoginState.LOGIN_IN_PROGRESS

    // The succeeded check keeps a login already reported as successful from being followed by a
    // failure report.
    if (shouldNotifyAuthenticationCanceled && AuthManager.loginState.value != LoginState.LOGIN_SUCCEEDED)
      AuthManager.notifyLoginResult(success = false)

    if (args.isValidatingLoyalty)
      plusViewModel.refetchPlusDetails()

    super.onDismiss(dialog)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setupWithNavController(findNavController())

    // Only the left, right and top margins take insets here; in dialog mode the bottom is handled
    // by adjustWebViewHeight.
    binding.root.applyEdgeToEdgeInsets(
      Type.systemBars() or Type.ime() or Type.displayCutout()
    ) { insets ->
      leftMargin = insets.left
      rightMargin = insets.right
      topMargin = insets.top
    }

    binding.toolbar.title = args.screenTitle
    binding.toolbar.setTitleTextAppearance(context, R.style.Widget_Brand_Text_Title_Standard)

    setupBackPressHandler()

    // dialog is non-null only when the fragment is shown as a dialog.
    if (dialog != null) {
      binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
      binding.toolbar.setNavigationContentDescription(R.string.action_navigate_up)
      binding.root.fitsSystemWindows = true

      // Dialog needs to handle insets regardless of edge-to-edge status
      adjustWebViewHeight()
    }

    // In this mode shouldOverrideUrlLoading lets only this host's pages load.
    isSeeInside = args.webUrl.startsWith("https://www.jellybooks.com")

    if (isSeeInside)
      binding.webView.settings.domStorageEnabled = true

    // CookieManager is process-wide, so this clears cookies for every WebView in the app; the null
    // callback means completion is not awaited.
    CookieManager.getInstance().removeAllCookies(null)

    binding.webView.settings.javaScriptEnabled = true
    binding.webView.webChromeClient = WebChromeClient()

    if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST))
      WebSettingsCompat.setPaymentRequestEnabled(binding.webView.settings, true)

    binding.webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if (!isAdded || view == null) return

        // Back is intercepted only while the WebView has history; otherwise the dispatcher falls
        // through to the default handling.
        backCallback.isEnabled = view.canGoBack()
      }

      override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)

        if (!isAdded) return

        binding.webView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE

        // A committed page ends a run of guid refreshes, so the attempt limit restarts.
        guidRefreshAttemptCount = 0
      }

      override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
        if (!isAdded) return

        binding.webView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        super.onReceivedSslError(view, handler, error)

        // Only the primary error code and URL are reported.
        trackException(SSLException("SslError ${error.primaryError}: ${error.url}"))
      }

      override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
      ) {
        if (!isAdded) return

        binding.webView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        super.onReceivedError(view, request, error)

        trackException(IOException("WebView Error: ${error.errorCode} : ${error.description}"))
      }

      override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
      ) {
        if (!isAdded) return

        binding.webView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        super.onReceivedHttpError(view, request, errorResponse)

        trackException(HttpException(cause = null, httpStatusCode = errorResponse.statusCode, message = "WebView HttpError: ${errorResponse.statusCode}"))
      }

      // Returning true stops the WebView from loading the URL itself, and false lets it load.
      // Branches without a return fall through to the reload at the end with mobileApp and the
      // default headers.
      override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        when {
          // In see-inside mode, pages and blobs from the host load normally, book-intercept and
          // app/close URLs pop the screen, and all other URLs are swallowed.
          isSeeInside -> {
            when {
              url.startsWith("https://www.jellybooks.com") ||
                url.startsWith("blob:https://www.jellybooks.com") -> {
                return false
              }

              url.startsWith(Constants.WEBVIEW_INTERCEPT_BASE_BOOK_URL) -> {
                findNavController().popBackStack()
                return true
              }

              url.contains("app/close") -> {
                findNavController().popBackStack()
                return true
              }

              else -> {
                return true
              }
            }
          }
          // Matched by substring and handed to whichever app handles ACTION_VIEW.
          url.contains("tel:") || url.contains("mailto:") -> {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
          }
          url.contains("webview/token/") -> {
            loginToken = url.split("webview/token/").last()
            viewModel.getNewUserToken(loginToken)
            trackSignUpEvent()
            return true
          }

          // There is no return here, so the confirmation page still loads through the fallthrough
          // below.
          url.contains("checkout/orderconfirmation") -> {
            reloadBasketViewModel.reloadBasket(true)
            if (context != null) this@WebFragment.getAnalyticsManager().trackPurchaseUsingLastBasketWhichBeganCheckout()
          }
          // A pdp URL without an isbn parameter is consumed without any navigation.
          url.contains("pdp") -> {
            val isbn = Uri.parse(url).getQueryParameter("isbn")
            isbn?.let {
              findNavController().safeNavigate(
                WebFragmentDirections.actionToPdp(isbn)
              )
            }
            return true
          }

          url.contains("privacysettings") -> {
            findNavController().safeNavigate(WebFragmentDirections.actionToPrivacySettings())
            return true
          }

          // Reached only outside see-inside mode, which handles app/close by popping.
          url.contains("app/close") -> {
            handleClosePath(url)
            return true
          }

          // AuthManager is told a login started, and the page then loads through the fallthrough.
          url.contains(Constants.LOGIN_URL) -> {
            AuthManager.notifyLoginRequest()
          }

          url.contains("app/refresh") -> {
            handleGuidRefresh(request)
            return true
          }

          // Remembered so trackSignUpEvent can attribute a later token exchange to registration.
          url.contains(Constants.REGISTER_URL) -> {
            didSeeRegisterPage = true
          }

          // Checked last, so every earlier substring rule wins over the host check.
          com.fenlevel.navigation.util.Constants.shouldOpenInExternalBrowser(request.url.host) -> {
            CustomTabsIntent.Builder().build().launchUrl(requireContext(), request.url)
            return true
          }
        }

        val urlWithMobileApp = appendMobileApp(url)

        view.loadUrl(urlWithMobileApp, defaultHeaders(view, guid))
        logScreenView(urlWithMobileApp)
        return true
      }
    }

    // The first page load happens inside the consent observer after the fetch settles, so even the
    // first request can carry the consent header.
    observeNewUserToken()
    observeConsentOptionsHeader()

    consentOptionsViewModel.fetchConsentOptionsHeader()
  }

  private fun setupBackPressHandler() {
    // Created disabled; onPageFinished enables it once the WebView can go back.
    val callback =
      object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
          if (binding.webView.canGoBack()) binding.webView.goBack()
          else findNavController().popBackStack()
        }
      }

    // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      callback,
    )
    backCallback = callback
  }

  /**
   * The bottom margin follows the system-bar inset, and the insets are returned unchanged for
   * further dispatch.
   */
  private fun adjustWebViewHeight() = ViewCompat.setOnApplyWindowInsetsListener(binding.webView) { _, insets ->
    insets.getInsets(Type.systemBars()).let {
      binding.webView.updateLayoutParams<ConstraintLayout.LayoutParams> { bottomMargin = it.bottom }
    }

    insets
  }

  private fun observeConsentOptionsHeader() {
    consentOptionsViewModel.consentOptionsHeader.observe(viewLifecycleOwner) { resource ->
      if (!isAdded) return@observe
      binding.webView.visibility = View.GONE
      binding.progress.visibility = View.VISIBLE
      when (resource) {
        is Resource.Success -> {
          consentOptionsHeader = resource.data
          loadUrl(args.webUrl)
        }
        is Resource.Error -> {
          consentOptionsHeader = null
          loadUrl(args.webUrl)
        }
        else -> {}
      }
    }
  }

  private fun observeNewUserToken() = viewModel.newUserToken.observe(viewLifecycleOwner) { resource ->
      when (resource) {
        is Resource.Success -> {
          tokenViewModel.apply {
            // The token is stored and set on the shared view model before AuthManager is notified
            // of success.
            storeUserToken(requireContext(), resource.data!!)
            setUserToken()
          }

          // The page needed a login, so it reloads in place and now gets the token header through
          // loadUrl.
          if (mayRequireReloadAfterSuccessfulLogin) {
            loadUrl(args.webUrl)
            binding.webView.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
          } else {
            // Set before popping, so the dismiss triggered by the pop does not report a failed
            // login after the success below.
            dismissWithoutFailCancelAuthNotifications = true
            // Popped through the NavController, so the dialog has left the back stack before the
            // login result below lets a screen navigate on (a plain dismiss pops it later, and
            // with it any screen opened above it meanwhile).
            findNavController().popBackStack()
          }

          AuthManager.notifyLoginResult(success = true)
        }

        is Resource.Loading -> {
          binding.webView.visibility = View.GONE
          binding.progress.visibility = View.VISIBLE
        }

        is Resource.Error -> {
          // The WebView stays hidden as Loading left it; only retrying the exchange can restore
          // the page.
          binding.progress.visibility = View.GONE
          val snackbar = requireView().snackbar(R.string.error_generic_retry, Snackbar.LENGTH_INDEFINITE)
            .setActionWithColors(R.string.action_retry, binding.context) {
              viewModel.getNewUserToken(loginToken)
            }
          snackbar?.show()
        }
      }
    }

  private fun loadUrl(url: String) {
    val urlWithMobileApp = appendMobileApp(url)

    // The guid is read again on every load and kept in the field for headers of later intercepted
    // navigations.
    guid = tokenViewModel.getGuid(requireContext()) ?: ""
    val headerMap = defaultHeaders(binding.webView, guid)
    val userToken = tokenViewModel.userToken.value?.data()
    // Cleared first so that only the final branch below can set it.
    mayRequireReloadAfterSuccessfulLogin = false

    // The first matching branch wins. For example, a proxy URL with a non-blank args.token sends
    // args.token, not the stored user token.
    when {
      urlWithMobileApp.contains(Constants.REFRESH_URL) && userToken != null -> {
        headerMap.put(AUTHORISATION, userToken.asHeaderString())

        // A refresh URL gets the token both as the Authorization header and as refresh_token and
        // user_id query parameters.
        binding.webView.loadUrl(appendRefreshToken(urlWithMobileApp, userToken), headerMap)
      }
      args.token.isNotBlank() -> {
        headerMap.put(AUTHORISATION, args.token)
        binding.webView.loadUrl(urlWithMobileApp, headerMap)
      }
      urlWithMobileApp.contains("webview/proxy") && userToken != null -> {
        headerMap.put(AUTHORISATION, userToken.asHeaderString())
        binding.webView.loadUrl(urlWithMobileApp, headerMap)
      }
      else -> {
        if (urlWithMobileApp.contains("webview/proxy")) mayRequireReloadAfterSuccessfulLogin = true
        binding.webView.loadUrl(urlWithMobileApp, headerMap)
      }
    }
    logScreenView(urlWithMobileApp)
  }

  /**
   * appendQueryParameter encodes the value and adds the pair even if the URL already contains that
   * parameter.
   */
  private fun appendMobileApp(url: String) =
    Uri.parse(url).buildUpon()
      .appendQueryParameter(MOBILE_APPEND_QUERY_PARAMETER, "true")
      .build()
      .toString()

  private fun logScreenView(url: String) {
    // Skipped while detached from an activity. The first matching substring picks the label, and
    // anything unmatched is labeled webview_misc.
    if (activity != null)
      trackScreen(
        when {
          url.contains(Constants.LOGIN_URL) -> "sign_in"
          url.contains(Constants.REGISTER_URL) -> "register"
          url.contains(Constants.CHECKOUT_URL) -> "checkout_delivery"
          url.contains(Constants.ACCOUNT_ORDER_URL) -> "acc_order_history"
          url.contains("checkout/orderconfirmation") -> "checkout_complete"
          else -> "webview_misc"
        }
      )
  }

  /**
   * The map is mutable so loadUrl can add Authorization; isMobileApp is always added, and
   * consentOptions is added only once fetched.
   */
  private fun defaultHeaders(
    binder: WebView,
    guid: String
  ): MutableMap<String, String> = binder.webViewDefaultHeaders(guid).apply {
    put(IS_MOBILE_HEADER, "true")
    consentOptionsHeader?.let { put("consentOptions", it) }
  }

  /**
   * With a limit of 3, the fourth refresh in a row with no page committed shows the error dialog
   * and does not log out.
   */
  private fun handleGuidRefresh(request: WebResourceRequest) {
    guidRefreshAttemptCount += 1
    if (guidRefreshAttemptCount > MAX_GUID_REFRESH_ATTEMPTS) {
      Log.e(logTag, "WebView reached max number of guid refresh attempts")
      if (isAdded) showPageLoadErrorDialog()
    } else {
      if (isAdded)
        AuthManager.logout(this) {
          val refreshUrl = "${request.url.scheme}://${request.url.host}"
          val nativeUrl =
            request.url.getQueryParameter("url") ?: return@logout

          val urlToLoad = refreshUrl + nativeUrl
          logScreenView(urlToLoad)
          loadUrl(urlToLoad)
        }
    }
  }

  /**
   * The dialog cannot be cancelled, so its close button, which navigates up, is the only way out.
   */
  private fun showPageLoadErrorDialog() {
    val builder: AlertDialog.Builder = AlertDialog.Builder(binding.context)
    builder.setTitle(R.string.error_title)
    builder.setMessage(R.string.error_generic_network)
    builder.setCancelable(false)

    builder.setPositiveButton(R.string.action_close) {
      dialog: DialogInterface?,
      id: Int ->
      findNavController().navigateUp()
    }

    val dialog: AlertDialog = builder.create()
    dialog.show()
  }

  private fun appendRefreshToken(urlWithMobileApp: String, token: UserToken) =
    Uri.parse(urlWithMobileApp).buildUpon()
      .appendQueryParameter(REFRESH_TOKEN_QUERY_PARAMETER, token.refreshToken)
      .appendQueryParameter(USER_ID_QUERY_PARAMETER, token.userId.toString())
      .build()
      .toString()

  private fun trackSignUpEvent() {
    // Tracked only if the start URL equals REGISTER_URL exactly or the register page was visited
    // during this fragment's life.
    val shouldTrackSignUpEvent = (args.webUrl == Constants.REGISTER_URL || didSeeRegisterPage)
    if (!shouldTrackSignUpEvent) return

    // The source argument is compared against each enum's toString; any string that matches none
    // of them falls back to UNKNOWN.
    val source: SignUpEventSource = when {
      args.signUpEventSource == SignUpEventSource.ACCOUNT.toString() -> SignUpEventSource.ACCOUNT
      args.signUpEventSource == SignUpEventSource.LOYALTY_EXCLUSIVE.toString() -> SignUpEventSource.LOYALTY_EXCLUSIVE
      args.signUpEventSource == SignUpEventSource.PDP.toString() -> SignUpEventSource.PDP
      args.signUpEventSource == SignUpEventSource.BASKET.toString() -> SignUpEventSource.BASKET
      args.signUpEventSource == SignUpEventSource.CLICK_COLLECT.toString() -> SignUpEventSource.CLICK_COLLECT
      args.signUpEventSource == SignUpEventSource.PLUS_BOTTOM_SHEET.toString() -> SignUpEventSource.PLUS_BOTTOM_SHEET
      else -> SignUpEventSource.UNKNOWN
    }

    this.getAnalyticsManager().trackSignUp(source)
  }

  private fun handleClosePath(url: String) {
    // The basket always reloads; plus details are refetched unless the URL contains forcesignout.
    reloadBasketViewModel.reloadBasket(true)
    if (!url.contains("forcesignout")) plusViewModel.refetchPlusDetails()
    // The screen is dismissed before any redirect, so the redirect destination opens from the
    // previous screen.
    dismiss()
    // A failure while parsing redirect_uri or navigating is swallowed, and the screen stays
    // dismissed.
    try {
      val urlToLoad = Uri.parse(url).getQueryParameter("redirect_uri")
      if (urlToLoad != null) {
        val link = Link(appUrl = urlToLoad, text = "", destinationTitle = "Redirecting")
        findNavController().safeNavigate(link)
      }
    } catch (e: Exception) {
      /* No op */
    }
  }
}
