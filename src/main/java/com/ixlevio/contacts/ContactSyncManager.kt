package com.ixlevio.contacts

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixlevio.component.ComponentFactory
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.prefs.SharedPrefs
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Executors

/**
 * Uploads the device's contacts in batches, in contact id order. Each successful batch moves the
 * stored last-synced id forward and posts on_contact_response_success, upon which the screen asks
 * for the next batch; the sync ends when no newer contact is left.
 */
class ContactSyncManager {

    companion object {
        const val REQUEST_CODE_CONTACTS = 4101
        private const val BATCH_SIZE = 200
        private const val KEY_LAST_SYNCED_ID = "contacts_last_synced_id"
        private const val KEY_PERMISSION_ASKED = "contacts_permission_asked"

        private val executor = Executors.newSingleThreadExecutor()

        @Volatile
        private var syncInProgress = false

        @JvmStatic
        fun syncContacts(activity: Activity) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
                // The user is asked once; after that the sync waits until access is granted in
                // the settings.
                if (!SharedPrefs.getNonDeleting().getBoolean(KEY_PERMISSION_ASKED, false)) {
                    SharedPrefs.getNonDeleting().putBoolean(KEY_PERMISSION_ASKED, true)
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS),
                        REQUEST_CODE_CONTACTS)
                }
                return
            }
            if (syncInProgress) return
            syncInProgress = true
            val resolver = activity.applicationContext.contentResolver
            executor.execute {
                val lastSyncedId = SharedPrefs.getNonDeleting().getLong(KEY_LAST_SYNCED_ID, 0L)
                val batch = readContacts(resolver).filter { it.key > lastSyncedId }
                    .toSortedMap().entries.take(BATCH_SIZE)
                if (batch.isEmpty()) {
                    syncInProgress = false
                } else {
                    upload(batch.map { it.value }, batch.last().key)
                }
            }
        }

        @JvmStatic
        fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
            if (requestCode == REQUEST_CODE_CONTACTS && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                syncContacts(activity)
            }
        }

        private fun upload(contacts: List<Contact>, lastContactId: Long) {
            val contactUpload = ContactUpload()
            contactUpload.contacts = contacts
            ComponentFactory.getInstance().getApiService().uploadContactsBulk(contactUpload)
                .enqueue(object : ApiCallback<ResponseBody>() {
                    override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        SharedPrefs.getNonDeleting().putLong(KEY_LAST_SYNCED_ID, lastContactId)
                        syncInProgress = false
                        EventBus.getDefault().post(ContactException("on_contact_response_success"))
                    }

                    override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                        syncInProgress = false
                        EventBus.getDefault().post(ContactException("on_contact_response_failure"))
                    }
                })
        }

        private fun readContacts(resolver: ContentResolver): Map<Long, Contact> {
            val contacts = HashMap<Long, Contact>()
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                ), null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val contact = contactFor(contacts, cursor.getLong(0), cursor.getString(1))
                    cursor.getString(2)?.let { if (it !in contact.numbers) contact.numbers.add(it) }
                }
            }
            resolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Email.ADDRESS
                ), null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val contact = contactFor(contacts, cursor.getLong(0), cursor.getString(1))
                    cursor.getString(2)?.let { if (it !in contact.emails) contact.emails.add(it) }
                }
            }
            return contacts
        }

        private fun contactFor(contacts: HashMap<Long, Contact>, id: Long, name: String?): Contact =
            contacts.getOrPut(id) { Contact(id).apply { displayName = name ?: "" } }
    }
}
