/*
 * Builds an OkHttp multipart form part from a file URI. On KitKat and later, FileUtils resolves
 * the URI to a file. On earlier versions the URI string is used as a path. The media type is
 * "image/" plus the text after the path's last dot, so "/x/photo.png" gives "image/png".
 */
package com.ixlevio.utils

import android.net.Uri
import android.os.Build
import com.ixlevio.common.application.LocoApplication
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object MultipartPartFactory {

    fun toMultipartPart(partName: String?, fileUri: Uri): MultipartBody.Part {
        val file: File
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            file = FileUtils.getFile(LocoApplication.getInstance(), fileUri)
        } else {
            file = File(fileUri.toString())
        }

        // The media subtype is the file extension after the last dot
        val mediaType = String.format("image/%s",
            file.absolutePath
                .substring(file.absolutePath
                    .lastIndexOf(".") + 1))

        val requestFile: RequestBody = RequestBody

            .create(mediaType.toMediaTypeOrNull(), file)

        // partName must not be null here.
        return MultipartBody.Part.createFormData(partName!!, file.name, requestFile)
    }
}
