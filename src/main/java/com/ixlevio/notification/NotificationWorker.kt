/*
 * A worker that injects its dependencies when it is constructed. It is allowed to run only after
 * 15 minutes have passed since its last recorded run.
 */
package com.ixlevio.notification

import android.content.Context
import androidx.work.WorkerParameters
import com.ixlevio.component.ComponentFactory
import java.util.concurrent.TimeUnit

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {
    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
    }

    override fun performWork() {

    }

    override val conditionToRun: Boolean get() {
        // REPEATING_TIME_IN_MINS holds milliseconds (15 minutes is 900000 ms). A null last-run
        // time throws.
        return System.currentTimeMillis() - getLastExecutedTime()!! > REPEATING_TIME_IN_MINS
    }

    companion object {
        val REPEATING_TIME_IN_MINS = TimeUnit.MINUTES.toMillis(15)
    }
}
