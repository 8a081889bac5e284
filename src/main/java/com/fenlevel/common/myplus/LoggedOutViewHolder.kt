/*
 * Builds the signed-out loyalty-card panel and reports quick-registration results in it. bind
 * stores the details, renders the logo text, and wires the e-mail field, the student info dialog,
 * the get-card, sign-in and learn-more buttons. One quick-register lambda serves both the get-card
 * button and the keyboard Done action, passing the e-mail text and the student checkbox to
 * onQuickRegister. As an Observer of the registration resource, onChanged shows progress while
 * loading and, on error, shows either an inline invalid-email message, a duplicate-account
 * snackbar offering sign-in, or a generic retry snackbar. setGetCardEnabled keeps the button's
 * enabled state and its logo variant in step.
 */
package com.fenlevel.common.myplus

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.fenlevel.common.Event
import com.fenlevel.common.R
import com.fenlevel.common.Resource
import com.fenlevel.common.databinding.MyplusLoggedOutBinding
import com.fenlevel.common.extension.getDisablablePlusLogo
import com.fenlevel.common.extension.getPlusLogo
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.findNavController
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.handleOnce
import com.fenlevel.common.util.FaqLinkHelper
import com.fenlevel.common.util.dismissKeyboard
import com.fenlevel.common.util.setTextUnderlineForBrand
import com.fenlevel.common.util.span.LoyaltySpanHelper
import com.fenlevel.navigation.extension.safeNavigate
import com.fenlevel.shared.plus.model.MyPlusDetails
import com.fenlevel.shared.util.HttpException

internal class LoggedOutViewHolder(private val binding: MyplusLoggedOutBinding,
                                   private val onSignIn: () -> Unit,
                                   private val onQuickRegister: (String, Boolean) -> Unit)
    : Observer<Resource<Event<Unit>>?> {

    /**
     * Null until bind runs; later button-text rebuilds from onChanged and text edits read it, so
     * they use the details from the last bind.
     */
    private var myPlusDetails: MyPlusDetails? = null

    val itemView: View
        get() = binding.root

    fun bind(myPlusDetails: MyPlusDetails?) {
        // Must be assigned before initGetCardButton below, because initGetCardButtonText reads
        // this field rather than the parameter.
        this.myPlusDetails = myPlusDetails

        val logo = getPlusLogo(myPlusDetails)

        binding.textGetYourLoyaltyCard.text = LoyaltySpanHelper().getSpannableStringWithLogo(
                binding.context.getString(R.string.myplus_get_your_loyalty_card_instantly),
                logo,
                AppCompatResources.getDrawable(binding.context, logo),
                binding.buttonGetCard.textSize.toInt())

        // Both the button and the IME Done action call this, so both hide the keyboard and send
        // the same e-mail text and student flag.
        val quickRegister: () -> Unit = {
            binding.editEmail.dismissKeyboard()
            onQuickRegister.invoke(binding.editEmail.text.toString(), binding.checkBoxStudent.isChecked)
        }
        initTextField(quickRegister)
        binding.buttonInfoStudent.setOnClickListener {
            AlertDialog.Builder(binding.context)
                    .setTitle(R.string.title_student_id)
                    .setMessage(R.string.info_student)
                    .setPositiveButton(R.string.action_close) { _, _ -> }
                    .show()
        }
        initGetCardButton(quickRegister)
        binding.buttonSignIn.setOnClickListener { onSignIn() }
        binding.buttonLearnMore.setOnClickListener {
            val faq = FaqLinkHelper(binding.context).faqLink
            binding.findNavController().safeNavigate(faq)
        }

        binding.buttonLearnMore.setTextUnderlineForBrand()

    }

    /**
     * Only Loading and Error change the views; any other value, including null, falls through and
     * leaves the views as they are.
     */
    override fun onChanged(quickRegisterResource: Resource<Event<Unit>>?) {
        when {
            quickRegisterResource is Resource.Loading -> {
                binding.progressGetCard.visibility = View.VISIBLE
                // Disabling also swaps the button text to the disabled logo variant, so a second
                // tap can't start another request while this one runs.
                setGetCardEnabled(false)
            }
            quickRegisterResource is Resource.Error -> {
                binding.progressGetCard.visibility = View.GONE
                quickRegisterResource.handleOnce {
                    val error = quickRegisterResource.error
                    when {
                        // Invalid e-mail leaves the button disabled; the next edit of the field
                        // re-enables it and clears this message through afterTextChanged.
                        error is IllegalArgumentException -> {
                            showError(binding.context.getString(R.string.error_email_invalid))
                            binding.textError.setText(R.string.error_email_invalid)
                            binding.textError.visibility = View.VISIBLE
                            binding.divider.setBackgroundColor(ContextCompat.getColor(binding.context, R.color.colorError))
                            setGetCardEnabled(false)
                        }
                        // 409: an account with this e-mail already exists
                        error is HttpException && error.httpStatusCode == 409 -> {
                            // The action-decorated snackbar may be null, so it is shown only when
                            // present; its action routes to the same sign-in callback as the
                            // sign-in button.
                            val action = binding.root
                                    .snackbar(R.string.error_duplicate_user, Snackbar.LENGTH_LONG)
                                    .setActionWithColors(R.string.action_sign_in, binding.context) { onSignIn.invoke() }
                            action?.show()
                            setGetCardEnabled(true)
                        }
                        else -> {
                            // Any other error leaves the button enabled so the user can retry with
                            // the same input.
                            binding.root.snackbar(R.string.error_generic_retry, Snackbar.LENGTH_LONG).show()
                            setGetCardEnabled(true)
                        }
                    }
                }
            }
        }
    }

    private fun initGetCardButton(quickRegister: () -> Unit) {
        // Only sets the enabled-style text; the button's isEnabled is left as it is.
        initGetCardButtonText(false)
        binding.buttonGetCard.setOnClickListener { quickRegister.invoke() }
    }

    /**
     * The two string resources are joined around a logo token, and disabled selects which logo
     * variant getDisablablePlusLogo returns.
     */
    private fun initGetCardButtonText(disabled: Boolean = false) {
        val logo = getDisablablePlusLogo(myPlusDetails, disabled)
        binding.buttonGetCard.text = LoyaltySpanHelper().getSpannableStringWithLogo(
                "${binding.context.getString(R.string.action_get_plus_card_1)} :loyalty_brand_logo: ${binding.context.getString(R.string.action_get_plus_card_2)}",
                logo,
                AppCompatResources.getDrawable(binding.context, logo),
                binding.buttonGetCard.textSize.toInt())
    }

    private fun initTextField(quickRegister: () -> Unit) {
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit, including clearing the field, re-enables the button and hides the
                // inline error.
                setGetCardEnabled(true)
                showError(null)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editEmail.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Only Done starts registration and consumes the event; returning false for other
                // actions leaves them to the default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    quickRegister()
                    true
                }
                else -> false
            }
        }

    }

    private fun setGetCardEnabled(enabled: Boolean) {
        binding.buttonGetCard.isEnabled = enabled
        // The text variant is the inverse of enabled, e.g. setGetCardEnabled(false) renders with
        // disabled = true.
        initGetCardButtonText(!enabled)
    }

    private fun showError(error: String?) {
        binding.textError.text = error
        // A null or blank message hides the error text and restores the normal divider colour;
        // otherwise both switch to the error look.
        binding.textError.visibility = if (error.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.divider.setBackgroundColor(ContextCompat.getColor(binding.context, if (error.isNullOrBlank()) R.color.colorItemDivider else R.color.colorError))
    }
}
