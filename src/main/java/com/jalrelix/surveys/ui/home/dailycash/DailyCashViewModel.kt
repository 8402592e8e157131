/*
 * Claims the daily login reward on the shared AsyncTask thread pool and reports progress through
 * LiveData. Each call returns its own stream, which starts at Loading and then moves to Success
 * with the response text or to Error with the throwable.
 */
package com.jalrelix.surveys.ui.home.dailycash

import android.app.Activity
import android.os.AsyncTask
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalrelix.surveys.network.DailyLoginAsync
import com.jalrelix.surveys.network.Error
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.Loading
import com.jalrelix.surveys.network.RequestStatus
import com.jalrelix.surveys.network.Success
import com.jalrelix.surveys.utils.Logging

class DailyCashViewModel: ViewModel() {

    fun requestForDailyLoginClaim(
        activity: Activity
    ): LiveData<RequestStatus> {
        // A new LiveData is made for each call, so separate claims never share status and the
        // ViewModel keeps no state.
        val resultData = MutableLiveData<RequestStatus>()
        // postValue works from any thread, so the callbacks below can use it as well.
        resultData.postValue(Loading)

        DailyLoginAsync(activity, object : INetworkCallback {
            override fun onRequestCompleted(response: String?) {
                // A null or empty response posts nothing, so observers stay on Loading.
                if (TextUtils.isEmpty(response)) return
                resultData.postValue(Success(response as String))
            }

            override fun onRequestError(t: Throwable) {
                Logging.debugLog("Daily login claim error: $t", logLevel = Logging.LogLevel.ERROR)
                resultData.postValue(Error(t))
            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

        return resultData
    }
}
