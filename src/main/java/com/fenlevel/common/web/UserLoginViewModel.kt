/*
 * Exchanges a login token for a user token through an authentication data source and exposes the
 * outcome as a Resource in LiveData. It emits Loading first, then either Success, which may carry
 * a null token, or Error.
 */
package com.fenlevel.common.web

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlevel.common.Resource
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.authentication.AuthenticationDataSource
import com.fenlevel.shared.authentication.model.UserToken
import java.io.IOException
import kotlinx.coroutines.launch

class UserLoginViewModel(
    application: Application,
    private val authenticationDataSource: AuthenticationDataSource
) : AndroidViewModel(application) {

    /**
     * Used when no data source is passed in; it takes the one supplied by Data.
     */
    constructor(application: Application) : this(application, Data.provideAuthenticationDataSource())

    private val _newUserToken: MutableLiveData<Resource<UserToken?>> = MutableLiveData()
    val newUserToken: LiveData<Resource<UserToken?>> = _newUserToken

    fun getNewUserToken(loginToken: String) {
        viewModelScope.launch {
            _newUserToken.value = Resource.Loading()
            try {
                val result = authenticationDataSource.getUserToken(loginToken)
                _newUserToken.value = Resource.Success(result)
            } catch (e: IOException) {
                this.trackException(e)
                _newUserToken.value = Resource.Error(e)
            }
        }
    }
}
