/*
 * Turns a Serializable object into a string of letters and back, so lists can be stored as
 * SharedPreferences strings. serialize writes the object with Java serialization and encodes the
 * bytes through encodeBytes, while deserialize decodes with decodeBytes and then calls readObject.
 * Null becomes an empty string and an empty string comes back as null. Other failures are rethrown
 * as RuntimeException.
 */
package com.rentalor.leaguetablecreatorandmanager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {

        if (obj == null)
            return "";

        try {
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
            objStream.writeObject(obj);
            objStream.close();

            return encodeBytes(serialObj.toByteArray());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Object deserialize(String str) throws IOException {

        if (str == null || str.length() == 0)
            return null;

        try {
            ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
            ObjectInputStream objStream = new ObjectInputStream(serialObj);
            return objStream.readObject();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encodeBytes(byte[] bytes) {

        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two letters, high nibble first, with each nibble added to 'a' to
            // give 'a' through 'p'; 0x3C becomes "dm". The mask drops the sign bits that the shift
            // carries over from negative bytes.
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
            strBuf.append((char) (((bytes[i]) & 0xF) + 'a'));
        }

        return strBuf.toString();
    }

    public static byte[] decodeBytes(String str) {

        // Two letters make one byte, so the input must have even length; an odd length fails on
        // the last charAt.
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            // For "km", the high nibble 10 shifted gives 160, which is stored as the byte -96;
            // adding 12 gives -84, the bit pattern 0xAC.
            bytes[i / 2] += (c - 'a');

        }
        return bytes;
    }

}
