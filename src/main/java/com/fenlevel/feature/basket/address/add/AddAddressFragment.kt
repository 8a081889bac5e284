/*
 * Drives an address entry form whose country and province dropdowns are filled from the view
 * model's LiveData, and whose save button turns the typed fields into an Address sent to the view
 * model. onViewCreated wires the click, item-click and text-change listeners, then the three
 * observers. The selected country and province are held in the view model and read back by
 * validation and saving. Choosing a country resets the dependent fields, relabels them and
 * switches between typed and picked provinces. A save result either returns to the previous
 * screen, publishing the address list for delivery addresses, or shows a snackbar.
 */
package com.fenlevel.feature.basket.address.add

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.fenlevel.common.Event
import com.fenlevel.common.Resource
import com.fenlevel.common.extension.context
import com.fenlevel.common.extension.setActionWithColors
import com.fenlevel.common.extension.snackbar
import com.fenlevel.common.handleOnce
import com.fenlevel.common.util.trackScreen
import com.fenlevel.common.util.viewBinding
import com.fenlevel.feature.basket.R
import com.fenlevel.feature.basket.databinding.FragmentAddAddressBinding
import com.fenlevel.navigation.basket.AddressList
import com.fenlevel.shared.payments.model.address.AddAddressResponse
import com.fenlevel.shared.payments.model.address.AddAddressSuccess
import com.fenlevel.shared.payments.model.address.Address
import com.fenlevel.shared.payments.model.address.AddressCountry
import com.fenlevel.shared.payments.model.address.AddressProvince

/**
 * A null factoryProducer lets viewModels fall back to its default factory; passing one lets the
 * caller decide how the view model is built.
 */
class AddAddressFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
    Fragment(R.layout.fragment_add_address) {

    /**
     * isBillingAddress sets the address type flags, shows or hides the billing hints and decides
     * whether a fragment result is published after saving.
     */
    private val args: AddAddressFragmentArgs by navArgs()

    private val viewModel: AddAddressViewModel by viewModels(factoryProducer = factoryProducer)
    private val binding: FragmentAddAddressBinding by viewBinding { FragmentAddAddressBinding.bind(it) }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another one tracks it again.
        trackScreen("native_checkout_address_form")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())
        // Swaps the navigation icon for a close icon; navigation still goes through the
        // NavController wired on the line above.
        binding.toolbar.setNavigationIcon(com.fenlevel.common.R.drawable.ic_close_black_24dp)

        setupBillingAddressHintFields()
        setupSaveButton()
        watchCountryAndProvinceDropdowns()
        watchTextEntryForValidation()
        // These observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered afresh with each new view.
        observeCountries()
        observeProvinces()
        observeSaveAddressEvents()
    }

    /**
     * Reached from the save button and from the retry snackbar; when validation fails it returns
     * quietly, leaving the field errors that validation just set.
     */
    private fun attemptSaveAddress() {
        val isFormValid: Boolean = validateAllRequiredFields()
        if (!isFormValid) return

        // Validation returns false when no country is selected, so this throw is not reached after
        // a passing check.
        val selectedCountry = viewModel.selectedCountry
            ?: throw IllegalArgumentException("Guaranteed by validateAllRequiredFields")

        val finalProvinceDisplayName: String?
        val finalProvinceId: Int?
        if (selectedCountry.isProvinceFreeform) {
            finalProvinceDisplayName = binding.textInputEditProvinceFreeform.text.toString()
            finalProvinceId = null
        } else {
            val province = viewModel.selectedProvince
                ?: throw IllegalArgumentException("Guaranteed by validation in this case")
            finalProvinceId = province.provinceId
            finalProvinceDisplayName = province.provinceDisplayName
        }

        // The two flags are always opposite, so the address is either a delivery or a billing
        // address. Text is read as typed, so address line two, or a postal code that is not
        // mandatory, may be an empty string.
        val address = Address(
            0,
            isDeliveryAddress = !args.isBillingAddress,
            isBillingAddress = args.isBillingAddress,
            firstName = binding.textInputEditFirstName.text.toString(),
            lastName = binding.textInputEditLastName.text.toString(),
            countryCode = selectedCountry.countryCode,
            countryDisplayName = selectedCountry.countryDisplayName,
            postalCode = binding.textInputEditPostalCode.text.toString(),
            addressLine1 = binding.textInputEditAddressLineOne.text.toString(),
            addressLine2 = binding.textInputEditAddressLineTwo.text.toString(),
            city = binding.textInputEditCity.text.toString(),
            provinceId = finalProvinceId,
            province = finalProvinceDisplayName
        )
        // The outcome comes back through addressSavedEvent, handled in onSaveAddressEvent.
        viewModel.saveAddress(address)
    }

    /**
     * Billing saves just close the screen; delivery saves first publish the full address list and
     * the new id under "add_new_delivery_address" for a listener registered on that key.
     */
    private fun handleSuccessfulAddressSaveResult(success: AddAddressSuccess) {
        if (!args.isBillingAddress) {
            setFragmentResult("add_new_delivery_address", bundleOf(
                "all_addresses" to AddressList(success.allAddresses),
                "new_address_id" to success.createdAddressId
            ))
        }
        findNavController().navigateUp()
    }

    private fun observeCountries() {
        viewModel.countries.observe(viewLifecycleOwner) { onCountries(it) }
    }

    /**
     * Loading shows the overlay and Error hides it and offers a retry. Success fills the dropdown
     * before hiding it, and an empty list gets the same retry snackbar as an error.
     */
    private fun onCountries(countriesResource: Resource<List<AddressCountry>>) {
        when (countriesResource) {
            is Resource.Loading -> binding.frameLoadingAction.isVisible = true
            is Resource.Error -> {
                binding.frameLoadingAction.isVisible = false
                showCountriesErrorSnackbar()
            }

            is Resource.Success -> {
                populateCountries(countriesResource.data)
                binding.frameLoadingAction.isVisible = false
                if (countriesResource.data.isEmpty()) showCountriesErrorSnackbar()
            }
        }
    }

    /**
     * The snackbar stays until dismissed, and its retry asks the view model to fetch countries
     * again; show runs only when setActionWithColors returns a snackbar.
     */
    private fun showCountriesErrorSnackbar() {
        binding.root.snackbar(R.string.error_address_form_generic, Snackbar.LENGTH_INDEFINITE)
            .setActionWithColors(R.string.action_retry, binding.context) {
                viewModel.fetchCountries()
            }
            ?.show()
    }

    private fun observeProvinces() {
        viewModel.provinces.observe(viewLifecycleOwner) { onProvinces(it) }
    }

    private fun onProvinces(provincesResource: Resource<List<AddressProvince>>) {
        when (provincesResource) {
            is Resource.Loading -> binding.frameLoadingAction.isVisible = true
            is Resource.Error -> {
                // Passing an empty list clears the province text and the selected province, so
                // validation fails for a dropdown country until provinces load.
                populateProvinces(emptyList())
                binding.frameLoadingAction.isVisible = false
                binding.root.snackbar(R.string.error_address_form_generic, Snackbar.LENGTH_INDEFINITE)
                    .setActionWithColors(R.string.action_retry, binding.context) {
                        // Retry feeds the current country back into the view model; with no
                        // country selected the action does nothing.
                        viewModel.selectedCountry?.let { viewModel.updateSelectedCountry(it) }
                    }
                    ?.show()
            }

            is Resource.Success -> {
                populateProvinces(provincesResource.data)
                binding.frameLoadingAction.isVisible = false
            }
        }
    }

    private fun observeSaveAddressEvents() {
        viewModel.addressSavedEvent.observe(viewLifecycleOwner) { onSaveAddressEvent(it) }
    }

    /**
     * The overlay follows every emission, while the retry snackbar and the response handling run
     * through handleOnce on the wrapped Event.
     */
    private fun onSaveAddressEvent(saveAddressResource: Resource<Event<AddAddressResponse>>) {
        when (saveAddressResource) {
            is Resource.Loading -> binding.frameLoadingAction.isVisible = true
            is Resource.Error -> {
                binding.frameLoadingAction.isVisible = false
                saveAddressResource.handleOnce { showSaveAddressRetrySnackbar() }
            }

            is Resource.Success -> {
                binding.frameLoadingAction.isVisible = false
                saveAddressResource.handleOnce {
                    onSaveAddressResponse(it)
                }
            }
        }
    }

    /**
     * A Failure response shows the message it carries, with no retry action, unlike a
     * Resource.Error, which offers one.
     */
    private fun onSaveAddressResponse(resultSummary: AddAddressResponse) {
        when (resultSummary) {
            is AddAddressResponse.Success -> handleSuccessfulAddressSaveResult(resultSummary.addAddressSuccess)
            is AddAddressResponse.Failure -> binding.root.snackbar(resultSummary.addAddressFailure.failureMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Retry runs the whole save path again, so it validates and rebuilds the address from what the
     * fields hold at that moment.
     */
    private fun showSaveAddressRetrySnackbar() {
        binding.root.snackbar(R.string.error_address_form_generic, Snackbar.LENGTH_INDEFINITE)
            .setActionWithColors(R.string.action_retry, binding.context) {
                attemptSaveAddress()
            }
            ?.show()
    }

    /**
     * ArrayAdapter shows each item's toString, which the dropdown item classes map to the display
     * name.
     */
    private fun populateCountries(countries: List<AddressCountry>) {
        val countriesAdapter = ArrayAdapter(
            binding.context,
            R.layout.item_country_dropdown,
            countries.map { AddressCountryDropdownItem(it) }
        )
        binding.autoCompleteCountry.setAdapter(countriesAdapter)

        if (!countriesAdapter.isEmpty) {
            // Keeps the current country if the list holds it, else prefers GB, otherwise the first
            // country. With an empty list, the current selection is left untouched.
            val defaultCountry = countries.firstOrNull { it == viewModel.selectedCountry }
                ?: countries.firstOrNull { it.countryCode == DEFAULT_COUNTRY_CODE }
                ?: countries.first()
            // Passing false sets the text without filtering the dropdown; the text change also
            // clears the country field's error.
            binding.autoCompleteCountry.setText(defaultCountry.countryDisplayName, false)
            // With countries [FR, GB] and no current selection, GB is chosen and, being a change,
            // clears the address fields.
            selectNewCountry(defaultCountry)
        }
    }

    private fun populateProvinces(provinces: List<AddressProvince>) {
        val provincesAdapter = ArrayAdapter(
            binding.context,
            R.layout.item_province_dropdown,
            provinces.map { AddressProvinceDropdownItem(it) }
        )
        binding.autoCompleteProvinceSelection.setAdapter(provincesAdapter)

        if (!provincesAdapter.isEmpty) {
            // Keeps the current province if the list still holds it, otherwise preselects the
            // first, so a non-empty list always leaves a province selected.
            val defaultProvince = provinces.firstOrNull { it == viewModel.selectedProvince }
                ?: provinces.first()
            binding.autoCompleteProvinceSelection.setText(
                defaultProvince.provinceDisplayName, false
            )
            // Sets the selection straight on the view model, the same call that selectNewProvince
            // makes.
            viewModel.updateSelectedProvince(defaultProvince)
        } else {
            // Clearing the text and the selection keeps the UI and the view model in step when a
            // country has no provinces.
            binding.autoCompleteProvinceSelection.setText("", false)
            viewModel.clearSelectedProvince()
        }
    }

    private fun selectNewCountry(country: AddressCountry) {
        // Re-selecting the current country keeps what was typed. Because selectedCountry starts
        // null, the first selection always clears the fields; the hints follow every selection.
        if (country != viewModel.selectedCountry) {
            // Country has changed. New requirements. Ensure all fields clear.
            binding.textInputEditAddressLineOne.setText("")
            // Names are not cleared, since they do not depend on the country; only the
            // country-specific fields and their errors are reset.
            binding.textInputEditAddressLineTwo.setText("")
            binding.textInputEditCity.setText("")
            binding.textInputEditProvinceFreeform.setText("")
            binding.textInputEditPostalCode.setText("")
            binding.textInputCountry.error = null
            binding.textInputAddressLineOne.error = null
            binding.textInputCity.error = null
            binding.textInputProvinceSelection.error = null
            binding.textInputPostalCode.error = null
            // The view model is updated only when the country really changes.
            viewModel.updateSelectedCountry(country)
        }
        // The labels come from the country, so city, province and postal code wording follows each
        // selection.
        binding.textInputCity.hint = country.cityDisplayName
        binding.textInputProvinceFreeform.hint = country.provinceDisplayName
        binding.textInputProvinceSelection.hint = country.provinceDisplayName
        binding.textInputPostalCode.hint = country.postalCodeDisplayName

        // Exactly one province input is visible, matching the branch that attemptSaveAddress uses
        // to read the province.
        if (country.isProvinceFreeform) {
            binding.textInputProvinceFreeform.isVisible = true
            binding.textInputProvinceSelection.isVisible = false
        } else {
            binding.textInputProvinceFreeform.isVisible = false
            binding.textInputProvinceSelection.isVisible = true
        }
    }

    /**
     * Unlike a country change, picking a province leaves every other field as it is.
     */
    private fun selectNewProvince(province: AddressProvince) {
        viewModel.updateSelectedProvince(province)
    }

    private fun setupBillingAddressHintFields() {
        binding.groupCardBillingHints.isVisible = args.isBillingAddress
    }

    private fun setupSaveButton() {
        binding.buttonSaveAddress.setOnClickListener { attemptSaveAddress() }
    }

    /**
     * The infix and evaluates every operand, so each empty field gets its error at once; with
     * first name and city empty, both are marked. The || groups skip the province check for
     * freeform countries and the postal code check when it is not mandatory.
     */
    private fun validateAllRequiredFields(): Boolean = (
        validateRequired(binding.textInputFirstName, binding.textInputEditFirstName)
            and validateRequired(binding.textInputLastName, binding.textInputEditLastName)
            and (viewModel.selectedCountry != null)
            and validateRequired(binding.textInputCountry, binding.autoCompleteCountry)
            and validateRequired(binding.textInputAddressLineOne, binding.textInputEditAddressLineOne)
            and validateRequired(binding.textInputCity, binding.textInputEditCity)
            and (viewModel.selectedCountry == null || viewModel.selectedCountry?.isProvinceFreeform == true || (
            (viewModel.selectedProvince != null)
                and validateRequired(binding.textInputProvinceSelection, binding.autoCompleteProvinceSelection)
            ))
            and (viewModel.selectedCountry == null || viewModel.selectedCountry?.isPostalCodeMandatory == false || (
            validateRequired(binding.textInputPostalCode, binding.textInputEditPostalCode)
            ))
        )

    private fun validateRequired(layout: TextInputLayout, textView: EditText): Boolean {
        // A text of only spaces counts as empty, so it fails with the required-field error.
        return if (textView.text.isNullOrBlank()) {
            layout.error = layout.context.getString(R.string.error_field_required)
            false
        } else {
            layout.error = null
            true
        }
    }

    private fun watchCountryAndProvinceDropdowns() {
        // Items that are not the expected wrapper type are ignored.
        binding.autoCompleteCountry.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position)
            if (item is AddressCountryDropdownItem) {
                selectNewCountry(item.value)
            }
        }
        binding.autoCompleteProvinceSelection.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position)
            if (item is AddressProvinceDropdownItem) {
                selectNewProvince(item.value)
            }
        }
    }

    private fun watchTextEntryForValidation() {
        val b = binding
        // Turning error display off also removes the space kept for the message; setting an error
        // again in validateRequired shows it once more.
        val disableError = { layout: TextInputLayout ->
            layout.error = null
            layout.isErrorEnabled = false
        }

        b.textInputEditFirstName.doAfterTextChanged { disableError(b.textInputFirstName) }
        b.textInputEditLastName.doAfterTextChanged { disableError(b.textInputLastName) }

        // Programmatic setText calls in populateCountries and populateProvinces also fire these
        // watchers, clearing the errors there too.
        b.autoCompleteCountry.doAfterTextChanged { disableError(b.textInputCountry) }

        b.textInputEditAddressLineOne.doAfterTextChanged { disableError(b.textInputAddressLineOne) }
        b.textInputEditCity.doAfterTextChanged { disableError(b.textInputCity) }

        b.autoCompleteProvinceSelection.doAfterTextChanged { disableError(b.textInputProvinceSelection) }
        b.textInputEditPostalCode.doAfterTextChanged { disableError(b.textInputPostalCode) }
    }

    companion object {
        /**
         * Used only when the loaded list does not hold the current selection.
         */
        private const val DEFAULT_COUNTRY_CODE = "GB"

        /**
         * Data class equality compares the wrapped value; toString gives the text that
         * ArrayAdapter shows and filters on.
         */
        data class AddressCountryDropdownItem(
            val value: AddressCountry
        ) {
            override fun toString() = value.countryDisplayName
        }

        /**
         * Same role as the country item, showing the province display name in its dropdown.
         */
        data class AddressProvinceDropdownItem(
            val value: AddressProvince
        ) {
            override fun toString() = value.provinceDisplayName
        }
    }
}
