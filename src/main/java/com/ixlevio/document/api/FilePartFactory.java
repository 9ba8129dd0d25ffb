/*
 * Wraps a file as a multipart form part, choosing its media type from the text after the last dot
 * in the file's absolute path.
 */
package com.ixlevio.document.api;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FilePartFactory {

    public MultipartBody.Part createFilePart(final String partName, File file) {
        String fileName = file.getName();

        // For /docs/scan.pdf this gives pdf; a path with no dot makes lastIndexOf return -1, so
        // the whole path becomes the extension.
        String fileExtension = file.getAbsolutePath().substring(
                file.getAbsolutePath().lastIndexOf(".") + 1);

        RequestBody attachmentBody;
        // Any extension containing pdf becomes application/ plus the extension, and everything
        // else is labeled image/ plus the extension, such as image/png.
        if (fileExtension.contains("pdf")) {
            attachmentBody = RequestBody.create(MediaType
                    .parse("application/"+ fileExtension), file);
        } else {
            attachmentBody = RequestBody.create(MediaType
                    .parse("image/" + fileExtension), file);
        }

        return MultipartBody.Part.createFormData(partName, file.getName(), attachmentBody);
    }
}
