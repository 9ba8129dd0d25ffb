/*
 * Screen operations LoginPresenter calls for loading, errors and navigation.
 */
package com.ixlevio.user.login

interface LoginView {
    fun navigateToDashboard()
    fun showLoading()
    fun showError(message: String)
    fun hideLoading()
}
