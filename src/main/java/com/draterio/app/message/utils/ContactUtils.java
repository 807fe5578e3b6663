/*
 * Reads the phone numbers in the device's address book through the contacts provider and returns
 * them as a map from each cleaned number to its name and number.
 */
package com.draterio.app.message.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.draterio.app.message.contact.entity.MyContacts;

import java.util.HashMap;

/**
 * 读取通讯录
 */
public class ContactUtils {

    /**
     * Every phone number of the address book with its contact's name, keyed by the number (spaces
     * and dashes taken out), so a number shared by two entries comes once.
     */
    public static HashMap<String, MyContacts> getAllContacts(Context context) {
        HashMap<String, MyContacts> contacts = new HashMap<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only the display name and number columns are requested, so column 0 and column 1
            // below are the name and the number.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            // A null cursor from the provider gives an empty map.
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // For example, "138-1234 5678" becomes "13812345678"; a later row with the same
                // cleaned number replaces the earlier one, so the last name read wins.
                number = number.replace(" ", "").replace("-", "");
                contacts.put(number, new MyContacts(name, number));
            }
        } catch (SecurityException e) {
            // Thrown when contacts access is not granted; the map is then returned as filled so
            // far.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}
