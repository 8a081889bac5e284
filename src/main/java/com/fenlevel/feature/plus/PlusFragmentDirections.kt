/*
 * Builds the navigation directions used from the Plus screen: three actions that carry arguments
 * and one that carries none. Each private data class pairs a destination id from R with an
 * arguments Bundle, and callers can only reach them through the companion factories, which return
 * plain NavDirections. Each arguments getter builds a new Bundle on every read, using string keys
 * that the target destination reads back by name.
 */
package com.fenlevel.feature.plus

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenlevel.navigation.R

/**
 * The private constructor means this class is never instantiated; only the companion factories are
 * used.
 */
class PlusFragmentDirections private constructor() {
  private data class ActionCtaToPdp(
    val isbn: String,
    val contentContext: String? = null,
    val jumpToSays: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_cta_to_pdp

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null contentContext is still written, so the key is present with a null value.
        result.putString("contentContext", this.contentContext)
        result.putString("isbn", this.isbn)
        result.putBoolean("jumpToSays", this.jumpToSays)
        return result
      }
  }

  /**
   * actionToLogin always passes every field, so keep these defaults in step with that factory's
   * defaults.
   */
  private data class ActionToLogin(
    val webUrl: String = "https://www.fenlevel.com/",
    val screenTitle: String = " ",
    val token: String = " ",
    val isValidatingLoyalty: Boolean = false,
    val signUpEventSource: String = " "
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_login

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("webUrl", this.webUrl)
        result.putString("screenTitle", this.screenTitle)
        result.putString("token", this.token)
        result.putBoolean("isValidatingLoyalty", this.isValidatingLoyalty)
        result.putString("signUpEventSource", this.signUpEventSource)
        return result
      }
  }

  private data class ActionToMyAccount(
    val pageId: Int,
    val screenTitle: String = "Browse"
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_my_account

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("pageId", this.pageId)
        result.putString("screenTitle", this.screenTitle)
        return result
      }
  }

  companion object {
    /**
     * Example: actionCtaToPdp("123") yields isbn "123", contentContext null and jumpToSays false.
     */
    fun actionCtaToPdp(
      isbn: String,
      contentContext: String? = null,
      jumpToSays: Boolean = false
    ): NavDirections = ActionCtaToPdp(isbn, contentContext, jumpToSays)

    /**
     * This action carries no arguments, so its Bundle is empty.
     */
    fun actionToTesting(): NavDirections = ActionOnlyNavDirections(R.id.action_to_testing)

    fun actionToLogin(
      webUrl: String = "https://www.fenlevel.com/",
      screenTitle: String = " ",
      token: String = " ",
      isValidatingLoyalty: Boolean = false,
      signUpEventSource: String = " "
    ): NavDirections = ActionToLogin(webUrl, screenTitle, token, isValidatingLoyalty,
        signUpEventSource)

    fun actionToMyAccount(pageId: Int, screenTitle: String = "Browse"): NavDirections =
        ActionToMyAccount(pageId, screenTitle)
  }
}
