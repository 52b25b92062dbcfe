/*
 * Multipart request body written in the browser-compatible style: it keeps the parts it was given
 * and, for each part, writes only a reduced set of header fields.
 */
package com.ixnodex.shillatalk.multipart;

import com.ixnodex.shillatalk.webview.WebResult;
import com.ixnodex.tplatform.data.TPMessage;

import cz.msebera.android.httpclient.entity.mime.FormBodyPart;
import cz.msebera.android.httpclient.entity.mime.Header;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

import app.core.RequestBody2;

public class HttpBrowserCompatibleMultipart2 extends RequestBody2 {

    private final List<FormBodyPart> bodyParts;

    public HttpBrowserCompatibleMultipart2(final Charset charset, final String boundary,
                                           final List<FormBodyPart> bodyParts) {

        super(charset, boundary);
        // The list is stored by reference, so later changes made by the caller show up in
        // getBodyParts.
        this.bodyParts = bodyParts;
    }


    /**
     * @see RequestBody2#writeHeaderFields(FormBodyPart, OutputStream)
     */
    @Override
    public void writeHeaderFields(final FormBodyPart bodyPart, final OutputStream out)
            throws IOException {

        Header header;

        header = bodyPart.getHeader();

        // Written for every part; the second field is written only when the part's body has a
        // filename, and any other headers on the part are left out.
        writeField(header.getField(TPMessage.decodeString("")), this.charset, out);
        if (bodyPart.getBody().getFilename() != null) {
            writeField(header.getField(WebResult.decodeString("")), this.charset, out);
        }
    }

    @Override
    public List<FormBodyPart> getBodyParts() {

        return this.bodyParts;

    }
}
