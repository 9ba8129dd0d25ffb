/*
 * A base WorkManager worker that runs performWork only when the subclass's conditionToRun is true.
 * It then stores the run time in SharedPrefs under the runtime class name, so each subclass keeps
 * its own timestamp. A skipped run returns failure.
 */
package com.ixlevio.notification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixlevio.prefs.SharedPrefs

abstract class BaseWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private fun setLastExecutedTime(time: Long?) {

        SharedPrefs.getDefault()?.putLong(
            javaClass.name, time ?: throw NullPointerException()
        ) ?: throw NullPointerException()
    }

    override fun doWork(): Result {
        return if (conditionToRun) {
            performWork()
            setLastExecutedTime(System.currentTimeMillis())
            Result.success()
        } else {
            Result.failure()
        }
    }

    protected abstract fun performWork()

    abstract val conditionToRun: Boolean

    /**
     * Returns 0 when this class has never finished a run.
     */
    fun getLastExecutedTime(): Long? {
        return SharedPrefs.getDefault()!!.getLong(javaClass.name, 0)
    }
}
