/*
 * Collects form parts and multipart settings through chained setters, then turns them into a
 * ProgressHttpEntity that carries the ProgressListener given at construction. Parts are wrapped as
 * FormBodyParts and kept in insertion order, in a list created on the first add. buildRequestBody
 * resolves the boundary and charset from explicit values first, then from the content type's
 * parameters, then from defaults. It adds them as parameters of the outgoing content type and
 * hands a copy of the parts to HttpBrowserCompatibleMultipart2, whose total length is passed to
 * the entity, so parts added later do not reach an entity already built.
 */
package app.core;

import com.ixnodex.shillatalk.multipart.HttpBrowserCompatibleMultipart2;
import com.ixnodex.util.ServiceNavigator;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.FormBodyPart;
import cz.msebera.android.httpclient.entity.mime.FormBodyPartBuilder;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.content.ByteArrayBody;
import cz.msebera.android.httpclient.entity.mime.content.ContentBody;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.InputStreamBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.Args;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MultipartRequestBuilder {

    /**
     * Listener passed unchanged to every ProgressHttpEntity this builder produces.
     */
    private ProgressListener owner;

    private static final String BOUNDARY_KEY = JsonDialogHolder.unscrambleString("");
    private HttpMultipartMode multipartMode;
    private String boundary;
    private ContentType contentType;
    private Charset charset;
    private List<FormBodyPart> parts;

    /**
     * Starts in STRICT mode with no boundary, charset, parts or content type; each of these falls
     * back at build time.
     */
    public MultipartRequestBuilder(ProgressListener owner) {
        this.multipartMode = HttpMultipartMode.STRICT;
        this.boundary = null;
        this.charset = null;
        this.parts = null;
        this.owner = owner;
    }

    public static MultipartRequestBuilder create(ProgressListener owner) {
        return new MultipartRequestBuilder(owner);
    }

    public MultipartRequestBuilder setBrowserCompatibleMode() {
        this.multipartMode = HttpMultipartMode.BROWSER_COMPATIBLE;
        return this;
    }

    /**
     * Args.notBlank rejects null or blank input with IllegalArgumentException. The content type is
     * then built by putting a fixed prefix string in front of mimeType, which replaces any content
     * type set earlier.
     */
    public MultipartRequestBuilder setMimeType(String mimeType) {
        Args.notBlank(mimeType, JsonDialogHolder.unscrambleString(""));
        this.contentType = ContentType.create(ServiceNavigator.decodeString("") + mimeType);
        return this;
    }

    public MultipartRequestBuilder setMode(HttpMultipartMode mode) {
        this.multipartMode = mode;
        return this;
    }

    public MultipartRequestBuilder setStrictMode() {
        this.multipartMode = HttpMultipartMode.STRICT;
        return this;
    }

    public MultipartRequestBuilder setBoundary(String boundary) {
        this.boundary = boundary;
        return this;
    }

    /**
     * Null is rejected with IllegalArgumentException. When no boundary or charset is set
     * explicitly, this type's boundary and charset parameters are used at build time.
     */
    public MultipartRequestBuilder setContentType(ContentType contentType) {
        Args.notNull(contentType, JsonDialogHolder.unscrambleString(""));
        this.contentType = contentType;
        return this;
    }

    public MultipartRequestBuilder setCharset(Charset charset) {
        this.charset = charset;
        return this;
    }

    /**
     * A null part is ignored rather than rejected, and the list stays null until the first real
     * part is added.
     */
    public MultipartRequestBuilder addPart(FormBodyPart bodyPart) {
        if (bodyPart == null) {
            return this;
        }
        if (this.parts == null) {
            this.parts = new ArrayList<FormBodyPart>();
        }
        this.parts.add(bodyPart);
        return this;
    }

    /**
     * Both arguments must be non-null or Args throws IllegalArgumentException; every add overload
     * below ends up here.
     */
    public MultipartRequestBuilder addContentBody(String name, ContentBody contentBody) {
        Args.notNull(name, JsonDialogHolder.unscrambleString(""));
        Args.notNull(contentBody, ServiceNavigator.decodeString(""));
        return addPart(FormBodyPartBuilder.create(name, contentBody).build());
    }

    public MultipartRequestBuilder addTextPart(String name, String text, ContentType contentType) {
        return addContentBody(name, new StringBody(text, contentType));
    }

    public MultipartRequestBuilder addTextPart(String name, String text) {
        return addTextPart(name, text, ContentType.DEFAULT_TEXT);
    }

    public MultipartRequestBuilder addBinaryPart(String name, byte[] binary, ContentType contentType, String filename) {
        return addContentBody(name, new ByteArrayBody(binary, contentType, filename));
    }

    /**
     * Without an explicit type or filename, the body uses DEFAULT_BINARY and a null filename.
     */
    public MultipartRequestBuilder addBinaryPart(String name, byte[] binary) {
        return addBinaryPart(name, binary, ContentType.DEFAULT_BINARY, null);
    }

    public MultipartRequestBuilder addFilePart(String name, File file, ContentType contentType, String filename) {
        return addContentBody(name, new FileBody(file, contentType, filename));
    }

    public MultipartRequestBuilder addFilePart(String name, File file) {
        // The filename defaults to the file's own name, and a null file gives a null filename.
        return addFilePart(name, file, ContentType.DEFAULT_BINARY, file != null ? file.getName() : null);
    }

    public MultipartRequestBuilder addStreamPart(String name, InputStream stream, ContentType contentType, String filename) {
        return addContentBody(name, new InputStreamBody(stream, contentType, filename));
    }

    public MultipartRequestBuilder addStreamPart(String name, InputStream stream) {
        return addStreamPart(name, stream, ContentType.DEFAULT_BINARY, null);
    }

    private static final char[] BOUNDARY_CHARS = ServiceNavigator.decodeString("").toCharArray();

    /**
     * Builds a boundary from characters drawn uniformly from BOUNDARY_CHARS, using a new Random on
     * each call.
     */
    private String generateBoundary() {
        StringBuilder buffer = new StringBuilder();
        Random rand = new Random();
        int count = rand.nextInt(11) + 30; // a random size from 30 to 40
        for (int i = 0; i < count; i++) {
            buffer.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buffer.toString();
    }

    public ProgressHttpEntity buildRequestBody() {
        // Boundary precedence is setBoundary, then the content type's boundary parameter, then a
        // generated value. Example: with no setBoundary and a content type carrying a boundary
        // parameter, that parameter is reused unchanged.
        String buildBoundary = this.boundary;
        if (buildBoundary == null && this.contentType != null) {
            buildBoundary = this.contentType.getParameter(ServiceNavigator.decodeString(""));
        }
        if (buildBoundary == null) {
            buildBoundary = generateBoundary();
        }
        // Charset precedence is setCharset, then the content type's charset. It may stay null, and
        // then no charset parameter is added.
        Charset buildCharset = this.charset;
        if (buildCharset == null && this.contentType != null) {
            buildCharset = this.contentType.getCharset();
        }
        ContentType buildContentType;
        // Room for two parameters: the boundary always, and the charset only when one was
        // resolved.
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair(JsonDialogHolder.unscrambleString(""), buildBoundary));
        if (buildCharset != null) {
            params.add(new BasicNameValuePair(ServiceNavigator.decodeString(""), buildCharset.name()));
        }
        final NameValuePair[] paramArr = params.toArray(new NameValuePair[params.size()]);
        // withParameters keeps the content type that was set and adds these parameters; without
        // one, a content type is created from a fixed string carrying them.
        if (this.contentType != null) {
            buildContentType = this.contentType.withParameters(paramArr);
        } else {
            buildContentType = ContentType.create(JsonDialogHolder.unscrambleString(""), paramArr);
        }
        // Copied so that later addPart calls do not change this body; with no parts, an empty
        // immutable list is used.
        List<FormBodyPart> buildParts = this.parts != null ? new ArrayList<FormBodyPart>(this.parts) : Collections.<FormBodyPart>emptyList();
        HttpMultipartMode buildMode = this.multipartMode != null ? this.multipartMode : HttpMultipartMode.STRICT;
        final RequestBody2 multipart = new HttpBrowserCompatibleMultipart2(buildCharset, buildBoundary, buildParts);

        // The multipart's total length becomes the length of the entity.
        return new ProgressHttpEntity(multipart, buildContentType, multipart.getTotalLength(), owner);
    }

    /**
     * Returns the same object as buildRequestBody, typed as HttpEntity.
     */
    public HttpEntity buildHttpEntity() {
        return buildRequestBody();
    }

}
