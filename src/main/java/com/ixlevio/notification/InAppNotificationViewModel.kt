/*
 * Holds a reference to the manager's shared tick LiveData, so every instance sees the same timer
 * text.
 */
package com.ixlevio.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.appconfig.InAppNotificationManager

class InAppNotificationViewModel : ViewModel() {
    var timerLiveData: MutableLiveData<String> = InAppNotificationManager.tickLiveData
}
