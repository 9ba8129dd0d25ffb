/*
 * Contract for starting a password login and receiving its success or error.
 */
package com.ixlevio.user.login

import com.ixlevio.user.login.model.LoginData

interface LoginListener {
    fun login(loginId: String, password: String)
    fun onLoginSuccess(loginData: LoginData)
    fun onLoginError(message: String)
}
