/*
 * Extends NavController with navigation entry points that report exceptions through trackException
 * instead of letting them propagate. The Link form of safeNavigate tries, in order, the
 * preprocessed web url, the preprocessed app url, the basket tab link and a set of fixed app url
 * prefixes. Deep links found in the graph go through processDeepLink, which uses getFeatureFlag
 * and isFeatureEnabledForUAT to either navigate or show an alert naming the flag. tabAwareNavigate
 * applies options that pop to the start destination and restore state for tab links and tab
 * fragments.
 */
@file:JvmName("_NavControllerKt")

package com.fenlevel.navigation.extension

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import com.fenlevel.featureflag.FeatureFlagManager
import com.fenlevel.navigation.R
import com.fenlevel.navigation.util.BasketRouter
import com.fenlevel.navigation.util.Constants
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.model.Link
import com.fenlevel.shared.navigation.model.NavigationItem
import com.fenlevel.shared.util.ApiEnv
import com.fenlevel.shared.util.FeatureFlag
import com.fenlevel.shared.util.FeatureFlagProvider

/**
 * Returns the flag that gates a url, or null when the url is not gated. Keys are regex patterns,
 * with '?' taken literally, found anywhere in the url, and the first match in map order wins.
 */
private fun getFeatureFlag(url: String): FeatureFlag? {
    val map = mapOf(
        "/appnavigation?tabId=wishlists" to FeatureFlag.WISH_LISTS_VERTICAL,
        "/wishlist/\\d+" to FeatureFlag.WISH_LISTS_VERTICAL,
        "/appnavigation?tabId=shops" to FeatureFlag.SHOPS_VERTICAL,
        "/appnavigation?tabId=basket" to FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL,
        "/appnavigation?tabId=account" to FeatureFlag.ACCOUNT_VERTICAL,
        "/appnavigation?tabId=search" to FeatureFlag.SEARCH_VERTICAL,
    )
    // Only '?' is escaped, so other keys keep their regex meaning, as \d+ does in the wishlist
    // key. containsMatchIn also accepts trailing text, so tabId=basketX maps to the basket flag.
    return map.entries.firstOrNull { (key, _) -> Regex(key.replace("?", "\\?")).containsMatchIn(url) }?.value
}

private fun isFeatureEnabledForUAT(
    featureFlagManager: FeatureFlagProvider,
    featureFlag: FeatureFlag,
): Boolean {
    // Returns true when the flag is enabled, or when Data.API_ENV is none of UAT, UAT1, UAT2 and
    // UAT3, so outside those environments a disabled flag does not block navigation here.
    return featureFlagManager.isFeatureEnabled(featureFlag) || (Data.API_ENV != ApiEnv.UAT && Data.API_ENV != ApiEnv.UAT1 && Data.API_ENV != ApiEnv.UAT2 && Data.API_ENV != ApiEnv.UAT3)
}

/**
 * Navigates to the url unless a flag gates it and isFeatureEnabledForUAT rejects that flag; in
 * that case the alert shows the flag name and the url.
 */
private fun NavController.processDeepLink(url: String, context: Context) {
    val featureFlagManager = FeatureFlagManager.getInstance()
    val uri = Uri.parse(url)
    val featureFlagForUrl = getFeatureFlag(url)
    if (featureFlagForUrl != null) {
        if (isFeatureEnabledForUAT(featureFlagManager, featureFlagForUrl)) {
            tabAwareNavigate(uri)
        } else {
            showUATAlertDialog(context, featureFlagForUrl.toString(), url)
        }
    } else {
        tabAwareNavigate(uri)
    }
}

/**
 * Stops at the first rule that applies. Any exception, including the IllegalStateException for an
 * unmatched link, is passed to trackException and not rethrown. The featureFlagManager parameter
 * gates only the basket fallback, while processDeepLink gets its own instance.
 */
fun NavController.safeNavigate(
    link: Link,
    featureFlagManager: FeatureFlagProvider = FeatureFlagManager.getInstance(),
) {
    try {
        val preprocessedDeepLinkWebUrl = DeepLinkUtil.preprocessDeepLink(link.webUrl, link.destinationTitle)
        if (graph.hasDeepLink(preprocessedDeepLinkWebUrl)) {
            // The unprocessed webUrl is passed on here, whereas the app url branch below passes
            // its preprocessed form.
            processDeepLink(link.webUrl, context)
            return
        }

        val preprocessedDeepLinkAppUrl = DeepLinkUtil.preprocessDeepLink(link.appUrl, link.destinationTitle)
        if (graph.hasDeepLink(preprocessedDeepLinkAppUrl)) {
            val url = preprocessedDeepLinkAppUrl.toString()
            processDeepLink(url, context)
            return
        }

        // Reached only when no graph deep link matched. The flag decides whether the basket opens
        // at all, and BasketRouter then picks the native or the hybrid basket fragment.
        if (link.appUrl.startsWith("${Constants.deepLinkPrefix}/appnavigation?tabId=basket")) {
            val featureFlag = FeatureFlag.MULTI_ITEM_PURCHASE_VERTICAL
            if (featureFlagManager.isFeatureEnabled(featureFlag)) {
                if (BasketRouter.isFeatureNativeCheckoutEnabled()) {
                    tabAwareNavigate(R.id.fragment_basket)
                } else {
                    tabAwareNavigate(R.id.fragment_hybridbasket)
                }
            } else {
                showUATAlertDialog(context, featureFlag.toString(), link.appUrl)
            }

            return
        }

        when {
            // The page address comes from the url query parameter. modal counts only when it is
            // exactly "true", so a missing value opens fragment_web rather than the dialog.
            link.appUrl.startsWith("${Constants.deepLinkPrefix}/web?url=") -> {
                val uri = Uri.parse(link.appUrl)
                val url = uri.getQueryParameter("url")
                val webUri = Uri.parse(url)
                val isModal = uri.getQueryParameter("modal") == "true"

                // Hosts chosen by Constants open in a Custom Tab outside the nav graph, and the
                // modal flag is ignored for them.
                if (Constants.shouldOpenInExternalBrowser(webUri.host)) {
                    val customTabsIntent = CustomTabsIntent.Builder()
                        .build()
                    customTabsIntent.launchUrl(context, webUri)
                    return
                }

                navigate(
                    if (isModal) R.id.dialog_web else R.id.fragment_web,
                    Bundle().apply {
                        putString("webUrl", url)
                        putString("screenTitle", link.destinationTitle ?: "")
                    },
                )
            }

            link.webUrl.startsWith("/webview/signin") -> {
                navigate(
                    R.id.fragment_web,
                    Bundle().apply {
                        putString("webUrl", link.webUrl)
                        putString("screenTitle", link.destinationTitle ?: "")
                    },
                )
            }

            link.appUrl.startsWith("${Constants.deepLinkPrefix}/signout") -> {
                navigate(
                    R.id.fragment_explore,
                    Bundle().apply { putBoolean("logout", true) },
                )
            }

            link.appUrl.startsWith("${Constants.deepLinkPrefix}/forcesignout") -> {
                navigate(
                    R.id.fragment_explore,
                    Bundle().apply { putBoolean("forceLogout", true) },
                )
            }

            else -> {
                // Links that match no rule end here, and the throw is caught below and only
                // reported.
                throw IllegalStateException("Unable to navigate to $link")
            }
        }
    } catch (e: Exception) {
        trackException(e)
    }
}

/**
 * The close button has an empty handler, so clicking it only dismisses the dialog.
 */
private fun showUATAlertDialog(context: Context, featureFlagTitle: String, webUrl: String) {
    AlertDialog.Builder(context)
        .setTitle(R.string.title_deeplink_failure)
        .setMessage(context.getString(R.string.body_deeplink_failure, featureFlagTitle, webUrl))
        .setPositiveButton(R.string.action_close) { _, _ -> }
        .show()
}

/**
 * Pops up to and including the start destination, reuses a single top instance and restores the
 * target's saved state, so switching tabs does not stack screens.
 */
private fun NavController.tabAwareNavOptions() = navOptions {
    popUpTo(graph.findStartDestination().id) {
        this.inclusive = true
    }
    this.launchSingleTop = true
    this.restoreState = true
}

/**
 * Uses tab options when the tabId query parameter starts with one of the listed names, for example
 * tabId=basket or tabId=shops2. A uri without a matching tabId is navigated with default options.
 */
fun NavController.tabAwareNavigate(uri: Uri) {
    val tabLinks = listOf(
        "search",
        "home",
        "explore",
        "basket",
        "wishlists",
        "shops",
        "account",
    )

    tabLinks.forEach {
        val tabId = uri.getQueryParameter("tabId")
        if (tabId?.startsWith(prefix = it) == true) {
            navigate(uri, tabAwareNavOptions())
            return
        }
    }

    navigate(uri)
}

/**
 * Tab options apply only to the six listed fragment ids, and any other id navigates with the
 * defaults.
 */
fun NavController.tabAwareNavigate(@IdRes resId: Int) {
    if (listOf(
            R.id.fragment_explore,
            R.id.fragment_basket,
            R.id.fragment_hybridbasket,
            R.id.fragment_wishlist,
            R.id.fragment_store,
            R.id.fragment_plus,
        ).contains(resId)
    ) {
        navigate(resId, args = null, navOptions = tabAwareNavOptions())
    } else {
        navigate(resId)
    }
}

/**
 * Opens the url in the web dialog, passing the auth token along
 */
fun NavController.safeNavigate(url: String, token: String, destinationTitle: String) {
    try {
        navigate(
            R.id.dialog_web,
            Bundle().apply {
                putString("webUrl", url)
                putString("token", token)
                putString("screenTitle", destinationTitle)
            },
        )
    } catch (e: Exception) {
        trackException(e)
    }
}

fun NavController.safeNavigate(@IdRes resId: Int) {
    try {
        navigate(resId)
    } catch (e: Exception) {
        trackException(e)
    }
}

fun NavController.safeNavigate(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: Exception) {
        trackException(e)
    }
}

/**
 * Opens fragment_browse with the item, its root title, which may be null, and its depth as
 * arguments.
 */
fun NavController.safeNavigate(navigationItem: NavigationItem, rootTitle: String?, depth: Int) {
    try {
        navigate(
            R.id.fragment_browse,
            Bundle().apply {
                putParcelable("navigationItem", navigationItem)
                putString("navigationRootTitle", rootTitle)
                putInt("navigationDepth", depth)
            },
        )
    } catch (e: Exception) {
        trackException(e)
    }
}
