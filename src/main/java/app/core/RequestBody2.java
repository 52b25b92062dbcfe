/*
 * Writes a multipart/form-data body: for each part from getBodyParts, a "--boundary" line, the
 * subclass's header fields, a blank line, the content and a CRLF, then the closing "--boundary--".
 * getTotalLength writes the same framing without content into memory and adds each part's declared
 * length. It calls getBodyParts twice, so both calls must return the same parts with the same
 * headers.
 */
package app.core;

import cz.msebera.android.httpclient.entity.mime.FormBodyPart;
import cz.msebera.android.httpclient.entity.mime.MIME;
import cz.msebera.android.httpclient.entity.mime.MinimalField;
import cz.msebera.android.httpclient.entity.mime.content.ContentBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * A multipart/form-data body: each part is written after the boundary line with the header fields that the
 * subclass chooses, and the body ends with the closing boundary.
 */
public abstract class RequestBody2 {

    private static final byte[] FIELD_SEP = {':', ' '};
    private static final byte[] CR_LF = {'\r', '\n'};
    private static final byte[] TWO_DASHES = {'-', '-'};

    protected final Charset charset;
    protected final String boundary;

    public RequestBody2(Charset charset, String boundary) {
        // A null charset falls back to MIME.DEFAULT_CHARSET, which then encodes the boundary and
        // the header text.
        this.charset = charset != null ? charset : MIME.DEFAULT_CHARSET;
        this.boundary = boundary;
    }

    public abstract List<FormBodyPart> getBodyParts();

    // Writes the header fields of one part
    public abstract void writeHeaderFields(FormBodyPart bodyPart, OutputStream out) throws IOException;

    /**
     * Writes one header line as "Name: value" followed by CRLF, in the given charset.
     */
    protected static void writeField(MinimalField field, Charset charset, OutputStream out) throws IOException {
        out.write(field.getName().getBytes(charset));
        out.write(FIELD_SEP);
        out.write(field.getBody().getBytes(charset));
        out.write(CR_LF);
    }

    public void writeTo(OutputStream out) throws IOException {
        write(out, true);
    }

    // Length of the whole body, -1 when a part's length is unknown
    public long getTotalLength() {
        long contentLength = 0;
        for (FormBodyPart part : getBodyParts()) {
            long length = part.getBody().getContentLength();
            // A single part of unknown length, reported as a negative value, makes the whole
            // length unknown (-1).
            if (length < 0) {
                return -1;
            }
            contentLength += length;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Writes the framing only. For boundary "b" and one part with header "X: y" and 5
            // bytes of content, the framing is 5 + 6 + 2 + 2 + 7 = 22 bytes, so the total is 27.
            write(out, false);
            return out.size() + contentLength;
        } catch (IOException e) {
            return -1;
        }
    }

    private void write(OutputStream out, boolean withContent) throws IOException {
        byte[] boundaryBytes = boundary.getBytes(charset);
        for (FormBodyPart part : getBodyParts()) {
            out.write(TWO_DASHES);
            out.write(boundaryBytes);
            out.write(CR_LF);
            writeHeaderFields(part, out);
            // This CRLF makes the empty line that ends a part's headers.
            out.write(CR_LF);
            if (withContent) {
                ContentBody body = part.getBody();
                body.writeTo(out);
            }
            // This CRLF ends the content before the next boundary line.
            out.write(CR_LF);
        }
        out.write(TWO_DASHES);
        out.write(boundaryBytes);
        out.write(TWO_DASHES);
        out.write(CR_LF);
    }
}
