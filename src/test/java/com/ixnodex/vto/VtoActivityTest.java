/*
 * Robolectric tests of the virtual try-on activity against a MockWebServer whose URL becomes
 * ApiConfig.baseUrl. open queues the colour list JSON, builds and sets up the activity, checks
 * that the request path carried the product and store codes from the intent, and waits for the
 * colour list's adapter to hold both items. The tests then switch colour and turn on comparison,
 * save a photo preview into a shadowed MediaStore stream and close with a result, or deny the
 * camera and expect a cancelled result. waitFor loops over the main looper because network
 * callbacks and image decodes finish off the main thread.
 */
package com.ixnodex.vto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.core.ApiConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The try-on screen: product colours from the server, colour switch, comparison, saving the preview, cancel. */
@RunWith(RobolectricTestRunner.class)
public class VtoActivityTest {

    /**
     * Two colours in the server's JSON shape: open waits for exactly two adapter items, and the
     * second entry's name, Pink, is what the colour switch expects.
     */
    private static final String COLOURS = "{\"category\":\"lipcolor\",\"items\":["
            + "{\"barcode\":\"880\",\"name\":\"Red\",\"color_r\":200,\"color_g\":10,\"color_b\":50},"
            + "{\"barcode\":\"881\",\"name\":\"Pink\",\"color_r\":240,\"color_g\":120,\"color_b\":160}]}";

    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = ApplicationProvider.getApplicationContext();
        // Points the app's API base at the mock server's /vto/ path, so the colour request's path
        // starts with /vto/.
        ApiConfig.baseUrl = server.url("/vto/").toString();
        // no Firebase app in tests (library manifests are not merged): crash logging off
        java.lang.reflect.Field crashlytics = com.ixnodex.util.FirebaseUtils.class.getDeclaredField("crashlyticsEnabled");
        // The field is private and static, so it is opened by reflection and set with null as the
        // instance.
        crashlytics.setAccessible(true);
        crashlytics.set(null, false);
        // Granting the camera and storage permissions up front keeps the activity from stopping on
        // a permission check; the refusal test denies the camera again afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down the server this test started; ApiConfig.baseUrl keeps its address until the
        // next setUp overwrites it.
        server.shutdown();
    }

    private ActivityController<VtoActivity> open(Intent intent) throws Exception {
        // Only one response is queued, for the colour request the activity makes while it is set
        // up.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(COLOURS));
        ActivityController<VtoActivity> controller = Robolectric.buildActivity(VtoActivity.class, intent).setup();
        // takeRequest blocks until the request arrives, so the path check runs only after the
        // activity sent it.
        RecordedRequest request = server.takeRequest();
        assertEquals("/vto/fnSendGetColorList?productCode=P1&storeCode=S1", request.getPath());
        RecyclerView colours = controller.get().findViewById(R.id.lstSelectColor);
        // The adapter is set from the network callback, so both its presence and its count are
        // polled.
        waitFor(() -> colours.getAdapter() != null && colours.getAdapter().getItemCount() == 2);
        return controller;
    }

    private static Intent intent(int requestType) {
        // REQUEST_TYPE is 1 in the camera tests and 2 together with REQUEST_SOURCE_PATH in the
        // preview test; the product and store codes end up in the colour request's query.
        return new Intent(ApplicationProvider.getApplicationContext(), VtoActivity.class)
                .putExtra("REQUEST_TYPE", requestType).putExtra("productCode", "P1").putExtra("storeCode", "S1");
    }

    @Test
    public void opensWithTheProductColoursSwitchesColourAndCompares() throws Exception {
        VtoActivity activity = open(intent(1)).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewMakeUpContent).getVisibility());

        RecyclerView colours = activity.findViewById(R.id.lstSelectColor);
        // Measuring and laying out to 1000 by 200 binds the view holders, so position 1 has an
        // itemView to click.
        colours.measure(1000, 200);
        colours.layout(0, 0, 1000, 200);
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the second colour sets the selected-colour label to its name.
        assertEquals("Pink", ((TextView) activity.findViewById(R.id.txtSelectedColor)).getText().toString());

        com.ixnodex.vto.widgets.UIMakeupView makeupView = activity.findViewById(R.id.makeUpView);
        // The comparison button brings the before view into sight on the makeup view.
        activity.findViewById(R.id.btnComparison).performClick();
        assertTrue(makeupView.isBeforeViewVisible());
    }

    @Test
    public void photoPreviewIsSavedAndCloseCancels() throws Exception {
        File photo = new File(app.getCacheDir(), "face.png");
        // A 40 by 40 bitmap filled with one solid colour is written as a PNG into the cache
        // directory and passed as the source path.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<VtoActivity> controller = open(intent(2).putExtra("REQUEST_SOURCE_PATH", photo.getPath()));
        VtoActivity activity = controller.get();
        View makeup = activity.findViewById(R.id.viewMakeUpContent);
        // With a source photo, the makeup content appears only after the photo is processed, so it
        // is polled.
        waitFor(() -> makeup.getVisibility() == View.VISIBLE);

        // the preview shows the photo as the engine hands it out
        android.widget.ImageView preview = activity.findViewById(R.id.imgPhotoPreview);
        // The preview button is clicked again on every poll until the image view has a drawable,
        // so a click made before an image is ready does not fail the test.
        waitFor(() -> {
            activity.findViewById(R.id.btnPhotoPreview).performClick();
            return preview.getDrawable() != null;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPreviewContent).getVisibility());

        // the gallery entry MediaStore hands out for the first insert
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        // The shadow resolver returns this stream when that URI is opened for writing, so the
        // saved image lands in memory and a non-zero size shows bytes were written.
        shadowOf(app.getContentResolver()).registerOutputStream(
                android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        activity.findViewById(R.id.btnSavePreview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.size() > 0);
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());
        assertEquals(app.getString(R.string.vto_saved_message), ((TextView) saved.findViewById(android.R.id.message)).getText().toString());
        // The saved dialog's positive button hides the preview again.
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.viewPreviewContent).getVisibility());

        // Closing asks for confirmation, and its positive button finishes the activity with
        // RESULT_OK.
        activity.findViewById(R.id.btnCloseScreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraRefusedCancelsTheTryOn() throws Exception {
        // With the camera denied, open still loads both colours, and the activity then finishes
        // with RESULT_CANCELED.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        VtoActivity activity = open(intent(1)).get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Waits for the network callback and Glide's decode, running the main looper meanwhile. */
    private static void waitFor(BooleanSupplier condition) {
        // The 20-second wall-clock deadline is checked only after each poll, so a condition met on
        // the last pass still returns.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Yields between idle passes so background threads get to run.
            Thread.yield();
        }
    }
}
