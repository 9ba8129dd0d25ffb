/*
 * Queues a file download through the system DownloadManager into the public Downloads directory
 * and watches for the completion broadcast. startDownload stores the enqueued id in downloadId and
 * registers the inner receiver; the receiver compares each broadcast's id against it. On a match
 * it posts FASTAG_CERTI_DOWNLOAD_SUCCESS and shows a toast. unregisterDownloadReceiver should
 * follow once the owner no longer needs the result.
 */
package com.ixlevio.fastag

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.bharattrackingais.R
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import com.ixlevio.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class FastagCertiDownloader(context: Context) {
    private val appContext: Context = context
    /**
     * Overwritten by each enqueue, so only the most recent download's completion is reported.
     */
    private var downloadId: Long = 0
    private val downloadReceiver = DownloadCompleteReceiver()
    private lateinit var manager: DownloadManager

    inner class DownloadCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            //extract the download id
            val receivedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Broadcasts for other downloads, or ones lacking the extra (read as -1), do not match
            // and are ignored.
            if (downloadId == receivedDownloadId) {
                //we have a match! download is finished
                EventBus.getDefault()
                    .post(FastagManagerNotifier("FASTAG_CERTI_DOWNLOAD_SUCCESS"))
                ToastUtils.showLongToast("Download Completed")

            }
        }
    }


    fun startDownload(link: String, fileType: String, fileName: String) {
        ToastUtils.showToastResource(R.string.download_started)
        val request = DownloadManager.Request(
            Uri.parse(
                link
            )
        )
        // For example "type_doc_pdf" gives "application/pdf". Any other type gives a blank mime,
        // so the block below is skipped and nothing is enqueued, although the "download started"
        // toast has already shown.
        val mime =
            when (fileType) {
                "type_fastag_certi", "type_doc_image" -> "image/*"
                "type_doc_pdf" -> "application/pdf"
                else -> ""
            }
        if (fileName.isNotBlank() && mime.isNotBlank()) {
            request.setTitle(fileName)
                .setVisibleInDownloadsUi(true)
                .setMimeType(mime)
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                "${fileName.replace(" ", "_").replace("[.][.]+".toRegex(), ".")}"
            )
            manager =
                (appContext.getSystemService(Context.DOWNLOAD_SERVICE)) as DownloadManager
            downloadId = manager.enqueue(request)
            // The receiver is registered only after a request is enqueued, so downloadId already
            // holds the id to match.
            appContext.registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )

        }
    }

    fun unregisterDownloadReceiver() {
        // Android throws IllegalArgumentException for a receiver that was never registered, for
        // example when startDownload skipped the enqueue; catching it lets this run in that case
        // without crashing.
        try {
            appContext.unregisterReceiver(downloadReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

    }
}
