package com.fenlevel.common.component.calltoaction

/**
 * The call-to-action listener of the book page, which also takes the user to sign-in, Plus and
 * review flows.
 */
interface PdpCallToActionListener : CallToActionListener {
    fun onNavigateLogin(isbn: String)
    fun onNavigateToValidateEmail()
    fun onNavigateToCompleteRegistration()
    fun onNavigateToPlusUpgrade(isbn: String)
    fun onNavigateToWriteReview(isbn: String)
}
