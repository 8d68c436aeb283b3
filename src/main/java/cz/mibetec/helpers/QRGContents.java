package cz.mibetec.helpers;

import android.provider.ContactsContract;

/**
 * Bundle keys QRGEncoder reads for a contact: Android's contact insert names, so a bundle made
 * for ContactsContract.Intents.Insert can be encoded as it is.
 */
public final class QRGContents {

    public static final String[] PHONE_KEYS = {
            ContactsContract.Intents.Insert.PHONE,
            ContactsContract.Intents.Insert.SECONDARY_PHONE,
            ContactsContract.Intents.Insert.TERTIARY_PHONE
    };

    public static final String[] EMAIL_KEYS = {
            ContactsContract.Intents.Insert.EMAIL,
            ContactsContract.Intents.Insert.SECONDARY_EMAIL,
            ContactsContract.Intents.Insert.TERTIARY_EMAIL
    };

    private QRGContents() {
    }
}
