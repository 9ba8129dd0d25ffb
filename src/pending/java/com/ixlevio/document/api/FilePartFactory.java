package com.ixlevio.document.api;

import java.io.File;

import k.b0;
import k.v;
import k.w;

public class FilePartFactory {

    public w.b createFilePart(final String partName, File file) {
        String fileName = file.getName();

        // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole path
        // is used.
        String fileExtension = file.getAbsolutePath().substring(
                file.getAbsolutePath().lastIndexOf(".") + 1);

        b0 attachmentBody;
        // Any extension containing "pdf" becomes application/<ext>; everything else is typed
        // image/<ext>, whatever it really is.
        if (fileExtension.contains("pdf")) {
            attachmentBody = b0.a(v
                    .b("application/"+ fileExtension), file);
        } else {
            attachmentBody = b0.a(v
                    .b("image/" + fileExtension), file);
        }

        return w.b.a(partName, file.getName(), attachmentBody);
    }
}
