/*
 * HttpEntity that sends a RequestBody2 and reports upload progress. writeTo wraps the output
 * stream in CountingOutputStream, which forwards each write and then gives the listener the
 * running byte count and the total size. A content length of -1 marks the body as unknown length,
 * so it is streaming, chunked and not repeatable. Any other length makes it repeatable and fixed
 * length. getContent always throws, so the body can only be sent through writeTo.
 */
package app.core;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProgressHttpEntity implements HttpEntity {

    private final RequestBody2 wrappedEntity;
    
    private ProgressListener progressListener;
    
    private final Header contentTypeHeader;
    
    private final long contentLength;
    
    public ProgressHttpEntity(RequestBody2 wrappedEntity, ContentType contentType, long contentLength, ProgressListener listener) {
        super();
        
        this.wrappedEntity = wrappedEntity;
        // contentType must be non-null because its toString() becomes the header value.
        this.contentTypeHeader = new BasicHeader(AppUtils.xorDecode(""), contentType.toString());
        this.contentLength = contentLength;
        this.progressListener = listener;
    }

    public RequestBody2 getWrappedEntity() {
        return wrappedEntity;
    }

    @Override
    public void consumeContent() throws IOException, UnsupportedOperationException {
        // Throws only in the -1 streaming case; for a known length this does nothing.
        if (isStreaming()) {
            throw new UnsupportedOperationException(AppUtils.xorDecode(""));
        }
    }

    @Override
    public InputStream getContent() throws IOException ,UnsupportedOperationException {
        throw new UnsupportedOperationException(HashTagPattern.decodeString(""));
    }

    @Override
    public Header getContentEncoding() {
        return null; 
    }

    @Override
    public long getContentLength() {
        return this.contentLength;
    }

    @Override
    public Header getContentType() {
        return contentTypeHeader;
    }

    @Override
    public boolean isChunked() {
        return !isRepeatable();
    }

    @Override
    public boolean isRepeatable() {
        // Any value other than -1 counts as repeatable, including 0.
        return this.contentLength != -1;
    }

    @Override
    public boolean isStreaming() {
        return !isRepeatable();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        this.wrappedEntity.writeTo(new CountingOutputStream(out, this.progressListener, getContentLength()));
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;
        /**
         * Kept as a float and passed to the listener as such, so an unknown length arrives as
         * -1.0.
         */
        private float totalSize;

        public CountingOutputStream(final OutputStream out, ProgressListener listener, long length) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
            this.totalSize = length;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Overriding the bulk write gives one forward and one callback per chunk;
            // FilterOutputStream's default would route every byte through write(int). The bytes
            // are written before counting, so a failed write is not counted. For example, chunks
            // of 4096 and 100 bytes report 4096 and then 4196.
            out.write(b, off, len);
            this.transferred += len;
            // The listener is called with no null check, so a null listener fails on the first
            // write.
            this.listener.transferred(this.transferred, totalSize);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred, totalSize);
        }

    }

}
