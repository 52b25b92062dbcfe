/*
 * Checks that ProgressHttpEntity, wrapping a two-part RequestBody2, writes a multipart body whose
 * size matches the announced content length and the last progress report. RequestBody2 is
 * subclassed here to supply the parts and a header writer that writes only Content-Disposition.
 * The length from getTotalLength is passed to the entity, and the callback keeps the latest
 * transferred count and total.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.FormBodyPart;
import cz.msebera.android.httpclient.entity.mime.FormBodyPartBuilder;
import cz.msebera.android.httpclient.entity.mime.MinimalField;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressHttpEntityTest {

    @Test
    public void reportsEveryByteOfTheMultipartBodyItAnnounces() throws Exception {
        List<FormBodyPart> parts = Arrays.asList(
                FormBodyPartBuilder.create("name", new StringBody("photo", ContentType.DEFAULT_TEXT)).build(),
                FormBodyPartBuilder.create("file", new StringBody("0123456789", ContentType.DEFAULT_TEXT)).build());
        // The boundary given here appears as --BOUNDARY before each part and as --BOUNDARY-- after
        // the last, as the asserts on the text show.
        RequestBody2 body = new RequestBody2(StandardCharsets.UTF_8, "BOUNDARY") {
            @Override
            public List<FormBodyPart> getBodyParts() {
                return parts;
            }

            @Override
            public void writeHeaderFields(FormBodyPart part, OutputStream out) throws IOException {
                writeField(new MinimalField("Content-Disposition", "form-data; name=\"" + part.getName() + "\""), charset, out);
            }
        };
        // One-element arrays let the lambda store values that the test reads after writeTo
        // returns.
        long[] sent = new long[1];
        float[] total = new float[1];
        ProgressHttpEntity entity = new ProgressHttpEntity(body, ContentType.MULTIPART_FORM_DATA, body.getTotalLength(),
                (transferred, size) -> { sent[0] = transferred; total[0] = size; });

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);

        String text = out.toString("UTF-8");
        assertEquals(out.size(), entity.getContentLength());
        assertEquals(out.size(), sent[0]);
        // The total arrives as a float, so it is cast back to long for the comparison with the
        // byte count.
        assertEquals(out.size(), (long) total[0]);
        assertTrue(text.startsWith("--BOUNDARY\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nphoto\r\n"));
        assertTrue(text.endsWith("0123456789\r\n--BOUNDARY--\r\n"));
    }
}
