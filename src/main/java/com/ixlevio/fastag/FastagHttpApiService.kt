/*
 * Wraps the FASTag endpoints of IxlevioApiService. Each method enqueues an asynchronous Retrofit
 * call and turns the ApiCallback result into an EventBus post, so callers get results by
 * subscribing to string tags rather than from return values. FastagManagerNotifier carries block,
 * unblock, application, transaction and certificate results. DataManagerEvent carries list,
 * detail, confirm and bulk results. Success posts pass response.body() unchanged, which Retrofit
 * types as nullable, so subscribers must allow a null payload.
 */
package com.ixlevio.fastag

import com.ixlevio.fastag.model.FasTag
import com.ixlevio.fastag.model.FastCertficateUserDetails
import com.ixlevio.fastag.model.FastagBulkResponse
import com.ixlevio.fastag.model.FastagCertiDownloadResponse
import com.ixlevio.fastag.model.FastagCertiExists
import com.ixlevio.fastag.model.FastagGenerateCerti
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.fuel.FasTagWrapper
import com.ixlevio.fuel.SendFastagApplication
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.wallet.model.NewPassbookData
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * The Retrofit interface every method calls; the class keeps no other state.
 */
class FastagHttpApiService(val httpApiService: IxlevioApiService) {

    /**
     * Success posts no payload and the response body is ignored; failure passes the throwable's
     * message, which may be null.
     */
    fun blockFastag(id: String) {
        httpApiService.blockFastag(id).enqueue(object : ApiCallback<ResponseBody>() {
            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                EventBus.getDefault().post(FastagManagerNotifier("fastag_block_failure", t.message))
            }

            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                EventBus.getDefault().post(FastagManagerNotifier("fastag_block_success"))
            }
        })
    }

    /**
     * Mirrors blockFastag with the unblock tags.
     */
    fun unblockFastag(id: String) {
        httpApiService.unblockFastag(id).enqueue(object : ApiCallback<ResponseBody>() {
            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                EventBus.getDefault()
                    .post(FastagManagerNotifier("fastag_unblock_failure", t.message))
            }

            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                EventBus.getDefault().post(FastagManagerNotifier("fastag_unblock_success"))
            }
        })
    }

    /**
     * The only method that returns its Call, letting the caller cancel it; the result still
     * arrives through EventBus.
     */
    fun getFastagAllItemList(ids: List<String>): Call<List<FasTag>> {
        val fastagListCall = httpApiService.getFastags(ids)
        fastagListCall.enqueue(object : ApiCallback<List<FasTag>>() {
            override fun handleFailure(call: Call<List<FasTag>>, t: Throwable) {
                // The failure tag reads "data_card_batch_updated_failure", not a fastag-prefixed
                // tag, so subscribers must match this exact string.
                EventBus.getDefault().post(DataManagerEvent("data_card_batch_updated_failure", t.message))
            }

            override fun handleSuccess(
                call: Call<List<FasTag>>,
                response: Response<List<FasTag>>
            ) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_fastag_batch_updated_success",
                        response.body()
                    )
                )
            }
        })
        return fastagListCall
    }

    /**
     * The application is sent through the updateFastag endpoint; success posts no payload.
     */
    fun sendFastagApplication(fastagId: String, sendFastagApplication: SendFastagApplication) {
        httpApiService.updateFastag(fastagId, sendFastagApplication)
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("fastag_application_sent_failure", t.message))
                }

                override fun handleSuccess(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("fastag_application_sent_success"))
                }
            })
    }

    fun getFastagInfoDetail(id: String) {
        httpApiService.getFastagDetails(id).enqueue(object : ApiCallback<FasTag>() {
            override fun handleFailure(call: Call<FasTag>, t: Throwable) {
                // Unlike most failures here, this one carries no error message.
                EventBus.getDefault().post(DataManagerEvent("data_single_fastag_updated_failure"))
            }

            override fun handleSuccess(call: Call<FasTag>, response: Response<FasTag>) {
                EventBus.getDefault()
                    .post(DataManagerEvent("data_single_fastag_updated_success", response.body()))
            }
        })
    }

    /**
     * Success carries the FasTagWrapper body; failure carries nothing.
     */
    fun confirmFastag(fastagId: String) {
        httpApiService.confirmFastag(fastagId).enqueue(object : ApiCallback<FasTagWrapper>() {
            override fun handleFailure(call: Call<FasTagWrapper>, t: Throwable) {
                EventBus.getDefault()
                    .post(DataManagerEvent("data_single_fastag_confirm_failure"))
            }

            override fun handleSuccess(call: Call<FasTagWrapper>, response: Response<FasTagWrapper>) {
                EventBus.getDefault()
                    .post(DataManagerEvent("data_single_fastag_confirm_success",response.body()))
            }
        })
    }

    /**
     * Page and page_size are passed through unchanged; the fetched passbook entries arrive as the
     * payload of "fastag_transaction_fetch_success".
     */
    fun getFastagTransactions(id: String, page: Int, page_size: Int) {
        httpApiService.getFastagTransactions(id, page, page_size)
            .enqueue(object : ApiCallback<List<NewPassbookData>>() {
                override fun handleFailure(call: Call<List<NewPassbookData>>, t: Throwable) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("fastag_transaction_fetch_failure", t.message))
                }

                override fun handleSuccess(
                    call: Call<List<NewPassbookData>>,
                    response: Response<List<NewPassbookData>>
                ) {
                    EventBus.getDefault()
                        .post(
                            FastagManagerNotifier(
                                "fastag_transaction_fetch_success",
                                response.body()
                            )
                        )
                }
            })
    }

    /**
     * The certificate methods use upper-case tags, distinct from the lower-case ones above;
     * subscribers compare exact strings.
     */
    fun getFastagCertiUserDetails(id: String) {
        httpApiService.getFastagCertificateUserDetails(id)
            .enqueue(object : ApiCallback<FastCertficateUserDetails>() {
                override fun handleFailure(call: Call<FastCertficateUserDetails>, t: Throwable) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("FASTAG_CERTI_USER_FAILURE", t.message))
                }

                override fun handleSuccess(
                    call: Call<FastCertficateUserDetails>,
                    response: Response<FastCertficateUserDetails>
                ) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("FASTAG_CERTI_USER_SUCCESS", response.body()))
                }
            })
    }

    /**
     * Posts whatever FastagCertiExists body the server returns; interpreting it is left to the
     * subscriber.
     */
    fun getFastagCertiExists(id: String) {
        httpApiService.getFastagCertificateExists(id)
            .enqueue(object : ApiCallback<FastagCertiExists>() {
                override fun handleFailure(call: Call<FastagCertiExists>, t: Throwable) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("FASTAG_CERTI_EXISTS_FAILURE", t.message))
                }

                override fun handleSuccess(
                    call: Call<FastagCertiExists>,
                    response: Response<FastagCertiExists>
                ) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("FASTAG_CERTI_EXISTS_SUCCESS", response.body()))
                }
            })
    }

    /**
     * "FASTAG_CERTI_DOWNLOAD_URL_SUCCESS" is a different tag from the
     * "FASTAG_CERTI_DOWNLOAD_SUCCESS" that FastagCertiDownloader posts when a file finishes
     * downloading.
     */
    fun getFastagCertiDownload(id: String) {
        httpApiService.getFastagCertificateDownload(id)
            .enqueue(object : ApiCallback<FastagCertiDownloadResponse>() {
                override fun handleFailure(call: Call<FastagCertiDownloadResponse>, t: Throwable) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("FASTAG_CERTI_DOWNLOAD_URL_FAILURE", t.message))
                }

                override fun handleSuccess(
                    call: Call<FastagCertiDownloadResponse>,
                    response: Response<FastagCertiDownloadResponse>
                ) {
                    EventBus.getDefault()
                        .post(
                            FastagManagerNotifier(
                                "FASTAG_CERTI_DOWNLOAD_URL_SUCCESS",
                                response.body()
                            )
                        )
                }
            })
    }

    /**
     * Sends the given FastagGenerateCerti body for the id and posts the SuccessMessageResponse
     * body on success.
     */
    fun getFastagCertiGenerate(
        id: String,
        fastagGenerateCerti: FastagGenerateCerti
    ) {
        httpApiService.generateFastagCertificate(id, fastagGenerateCerti)
            .enqueue(object : ApiCallback<SuccessMessageResponse>() {
                override fun handleFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("FASTAG_CERTI_GENERATE_FAILURE", t.message))
                }

                override fun handleSuccess(
                    call: Call<SuccessMessageResponse>,
                    response: Response<SuccessMessageResponse>
                ) {
                    EventBus.getDefault()
                        .post(FastagManagerNotifier("FASTAG_CERTI_GENERATE_SUCCESS", response.body()))
                }
            })
    }

    /**
     * Results go out as DataManagerEvent with no error message on failure; nothing here posts the
     * "close_bulk_request_fragment" notifier that AddVehiclesForFastagFragment waits for.
     */
    fun sendBulkRequest(vehicleNumbers: List<String>) {
        httpApiService
            .submitFastagBulkApplication(vehicleNumbers)
            .enqueue(object : ApiCallback<FastagBulkResponse>() {
                override fun handleFailure(call: Call<FastagBulkResponse>, t: Throwable) {
                    EventBus.getDefault().post(DataManagerEvent("fastag_bulk_request_failure"))
                }

                override fun handleSuccess(
                    call: Call<FastagBulkResponse>,
                    response: Response<FastagBulkResponse>
                ) {
                    EventBus.getDefault().post(
                        DataManagerEvent(
                            "fastag_bulk_request_success",
                            response.body()
                        )
                    )
                }
            })
    }

}
