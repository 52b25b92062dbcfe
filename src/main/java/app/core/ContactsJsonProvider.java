/*
 * Reads the device contacts' phone-number rows, sorted by display name, into a JSON array of
 * objects with "name" and "phone", and returns the array as text.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.util.Logger;

/** The phone's contacts as a JSON array of {name, phone} for the talk page (needs READ_CONTACTS). */
public class ContactsJsonProvider {

    public static String getContactsJson(Context context) {
        JsonArray contacts = new JsonArray();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Each phone row is one number, so a contact with two numbers gives two entries;
        // try-with-resources closes the cursor when the loop ends.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // A null cursor skips the loop, so the result is "[]".
            while (cursor != null && cursor.moveToNext()) {
                JsonObject contact = new JsonObject();
                contact.addProperty("name", cursor.getString(0));
                contact.addProperty("phone", cursor.getString(1));
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            // Without the contacts permission the query throws SecurityException, which is logged,
            // and the empty array "[]" is returned.
            Logger.e(e.toString());
        }
        return contacts.toString();
    }
}
