/*
 * Plain object with no fields; its constructor discards the message argument.
 */
package com.ixlevio.document.error;

public class MessageException {
    public MessageException(String message) {
        super();
    }
}
