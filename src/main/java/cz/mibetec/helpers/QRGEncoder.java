package cz.mibetec.helpers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Builds a typed payload (text, contact, phone, SMS, e-mail, location) and renders it as a QR code
 * bitmap in the configured colors.
 */
public class QRGEncoder {
    private String contents = null;
    private String displayContents = null;
    private String title = null;
    private BarcodeFormat format = null;
    /**
     * Stays 0 unless a constructor supplies a size, and the code then gets its smallest size.
     * getBitmap passes it as both width and height.
     */
    private int dimension = 0;
    private boolean encoded = false;
    private int WHITE = Color.WHITE;
    private int BLACK = Color.BLACK;

    public QRGEncoder(String inputString, Bundle bundle, String type, int dimension) {
        this.dimension = dimension;
        encoded = encodeContents(inputString, bundle, type);
    }

    public QRGEncoder(String inputString, String type) {
        // The content is always encoded as plain text here, whatever type holds.
        encoded = encodeContents(inputString, null, "TEXT_TYPE");
    }

    public QRGEncoder(String inputString, String type, int dimension) {
        this.dimension = dimension;
        encoded = encodeContents(inputString, null, "TEXT_TYPE");
    }

    /**
     * Colors are read only when getBitmap runs, so they must be set before that call.
     */
    public void setColorWhite(int color) {
        WHITE = color;
    }

    public void setColorBlack(int color) {
        BLACK = color;
    }

    public int getColorWhite() {
        return WHITE;
    }

    public int getColorBlack() {
        return BLACK;
    }

    public String getTitle() {
        return title;
    }

    private boolean encodeContents(String inputString, Bundle bundle, String type) {
        format = BarcodeFormat.QR_CODE;
        if (format == BarcodeFormat.QR_CODE) {
            format = BarcodeFormat.QR_CODE;
            encodeQRCodeContents(inputString, bundle, type);
        } else if (!(inputString == null || inputString.length() <= 0)) {
            contents = inputString;
            displayContents = inputString;
            title = "Text";
        }
        // Encoding counts as successful only when some non-empty content was produced. Otherwise
        // getBitmap returns null.
        return contents != null && contents.length() > 0;
    }

    private void encodeQRCodeContents(String inputString, Bundle bundle, String type) {
        // type must not be null because a switch on a null String throws. An unknown type leaves
        // contents null.
        switch (type) {
            case "CONTACT_TYPE":
                if (bundle != null) {
                    StringBuilder newBuffer = new StringBuilder(100);
                    StringBuilder newDisplayBuffer = new StringBuilder(100);
                    newBuffer.append("BEGIN:VCARD\n");

                    String name = trim(bundle.getString("name"));
                    if (name != null) {
                        newBuffer.append("N:").append(escapeVCard(name)).append(';');
                        newDisplayBuffer.append(name);
                        newBuffer.append("\n");
                    }

                    String address = trim(bundle.getString("postal"));
                    if (address != null) {
                        newBuffer.append("ADR:").append(escapeVCard(address)).append("\n");
                        newDisplayBuffer.append('\n').append(address);
                    }

                    // A HashSet merges a number given under several keys, so it is written once.
                    // The output order of the numbers is not fixed.
                    Collection<String> values = new HashSet<>(QRGContents.PHONE_KEYS.length);
                    for (int x = 0; x < QRGContents.PHONE_KEYS.length; x++) {
                        String number = trim(bundle.getString(QRGContents.PHONE_KEYS[x]));
                        if (number != null) {
                            values.add(number);
                        }
                    }
                    for (String value : values) {
                        newBuffer.append("TEL:").append(escapeVCard(value)).append("\n");
                        newDisplayBuffer.append('\n').append(PhoneNumberUtils.formatNumber(value));
                    }

                    values = new HashSet<>(QRGContents.EMAIL_KEYS.length);
                    for (int x = 0; x < QRGContents.EMAIL_KEYS.length; x++) {
                        String email = trim(bundle.getString(QRGContents.EMAIL_KEYS[x]));
                        if (email != null) {
                            values.add(email);
                        }
                    }
                    for (String value : values) {
                        newBuffer.append("EMAIL:").append(escapeVCard(value)).append("\n");
                        newDisplayBuffer.append('\n').append(value);
                    }

                    String organization = trim(bundle.getString("company"));
                    if (organization != null) {
                        newBuffer.append("ORG:").append(escapeVCard(organization)).append("\n");
                        newDisplayBuffer.append('\n').append(organization);
                    }

                    String url = trim(bundle.getString("data"));
                    if (url != null) {
                        newBuffer.append("URL:").append(escapeVCard(url)).append("\n");
                        newDisplayBuffer.append('\n').append(url);
                    }

                    String note = trim(bundle.getString("notes"));
                    if (note != null) {
                        newBuffer.append("NOTE:").append(escapeVCard(note)).append("\n");
                        newDisplayBuffer.append('\n').append(note);
                    }

                    // The display text is non-empty only if at least one field was present.
                    // Otherwise no contact is produced.
                    if (newDisplayBuffer.length() > 0) {
                        newBuffer.append("END:VCARD").append(';');
                        contents = newBuffer.toString();
                        displayContents = newDisplayBuffer.toString();
                        title = "Contact";
                    } else {
                        contents = null;
                        displayContents = null;
                    }

                }
                break;

            case "PHONE_TYPE":
                inputString = trim(inputString);
                if (inputString != null) {
                    contents = "tel:" + inputString;
                    displayContents = PhoneNumberUtils.formatNumber(inputString);
                    title = "Phone";
                }
                break;

            case "SMS_TYPE":
                inputString = trim(inputString);
                if (inputString != null) {
                    contents = "sms:" + inputString;
                    displayContents = PhoneNumberUtils.formatNumber(inputString);
                    title = "SMS";
                }
                break;

            case "EMAIL_TYPE":
                inputString = trim(inputString);
                if (inputString != null) {
                    contents = "mailto:" + inputString;
                    displayContents = inputString;
                    title = "E-Mail";
                }
                break;

            case "LOCATION_TYPE":
                if (bundle != null) {
                    // Float.MAX_VALUE marks a missing key, and both coordinates must be present.
                    // For example, LAT 50.5 and LONG 14.25 give "geo:50.5,14.25".
                    float latitude = bundle.getFloat("LAT", Float.MAX_VALUE);
                    float longitude = bundle.getFloat("LONG", Float.MAX_VALUE);
                    if (latitude != Float.MAX_VALUE && longitude != Float.MAX_VALUE) {
                        contents = "geo:" + latitude + ',' + longitude;
                        displayContents = latitude + "," + longitude;
                        title = "Location";
                    }
                }
                break;

            case "TEXT_TYPE":
                if (!(inputString == null || inputString.length() <= 0)) {
                    contents = inputString;
                    displayContents = inputString;
                    title = "Text";
                }
                break;
        }
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (encoded) {
            try {
                // The UTF-8 hint is set only when some character is above 0xFF. Otherwise ZXing's
                // default ISO-8859-1 covers the text. For example, 'é' (0xE9) needs no hint, while
                // 'č' (0x10D) does.
                String encoding = guessAppropriateEncoding(contents);
                Map<EncodeHintType, Object> hints = null;
                if (encoding != null) {
                    hints = new EnumMap<>(EncodeHintType.class);
                    hints.put(EncodeHintType.CHARACTER_SET, encoding);
                }
                MultiFormatWriter writer = new MultiFormatWriter();
                BitMatrix result = writer.encode(contents, format, dimension, dimension, hints);
                int width = result.getWidth();
                int height = result.getHeight();
                // Row-major layout. With width 200, the module at x=3, y=2 lands at index 403.
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        pixels[offset + x] = result.get(x, y) ? getColorBlack() : getColorWhite();
                    }
                }
                // ARGB_8888 keeps the alpha channel of custom colors.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (Exception ex) {
                bitmap = null;
            }
            return bitmap;
        } else {
            return null;
        }
    }

    private String guessAppropriateEncoding(CharSequence contents) {
        boolean needsUtf8;
        for (int i = 0; i < contents.length(); i++) {
            // Returns at the first character above 0xFF, so the remaining characters are not
            // scanned.
            needsUtf8 = contents.charAt(i) > 0xFF;
            if (needsUtf8) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Whitespace-only input becomes null, so callers treat it the same as a missing value.
     */
    private String trim(String s) {
        if (s == null) {
            return null;
        }
        String result = s.trim();
        return result.length() == 0 ? null : result;
    }

    /**
     * Prefixes each ':' and ';' with a backslash, so "a;b" becomes "a\;b". Input with neither
     * character, or null, is returned unchanged.
     */
    private String escapeVCard(String input) {
        if (input == null || (input.indexOf(':') < 0 && input.indexOf(';') < 0)) {
            return input;
        }
        int length = input.length();
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            if (c == ':' || c == ';') {
                result.append('\\');
            }
            result.append(c);
        }
        return result.toString();
    }
}
