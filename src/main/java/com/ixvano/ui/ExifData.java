package com.ixvano.ui;

import com.jblend.doja.system.SystemSupport;
import com.ixvano.device.location.Degree;
import com.ixvano.device.location.Location;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

public class ExifData {
    /**
     * Tag group of the GPS information.
     */
    public static final int GPS_INFO_TAG = 0x8825;

    /**
     * Tag status of get.
     */
    public static final int SUPPORT_GET = 0x01;

    /**
     * Tag status of set.
     */
    public static final int SUPPORT_SET = 0x02;

    // Tag IDs in the GPS_INFO_TAG group.
    private final static int GPSVersionID           = 0;
    private final static int GPSLatitudeRef         = 1;
    private final static int GPSLatitude            = 2;
    private final static int GPSLongitudeRef        = 3;
    private final static int GPSLongitude           = 4;
    private final static int GPSAltitudeRef         = 5;
    private final static int GPSAltitude            = 6;
    private final static int GPSTimeStamp           = 7;
    private final static int GPSMapDatum            = 18;
    private final static int GPSDateStamp           = 29;

    // GPS support tags.
    private final static int SUPPORT_GPS_INFO_TAG_COUNT = 31;

    private Vector vector = new Vector(SUPPORT_GPS_INFO_TAG_COUNT);

    // Exif support and location support of the device.
    static final boolean isSupport = SystemSupport.getBuildOption(203);
    static final boolean isSupportedLocation = SystemSupport.isSupported(309);

    /**
     * Creates a ExifData instance.
     * 
     * @exception com.ixvano.lang.UnsupportedOperationException
     *                Thrown if ExifData cannot be used on this device.
     */
    public ExifData() {
        if (!isSupport)
            throw new com.ixvano.lang.UnsupportedOperationException();

        // A new instance starts with GPSVersionID set to the bytes 2, 2, 0, 0. checkMandatoryTag
        // requires this tag.
        long [] val = new long[4];
        val[0] = 2; val[1] = 2; val[2] = 0; val[3] = 0;
        TagInfo ti = new TagInfo(GPS_INFO_TAG, GPSVersionID, TagInfo.BYTE, val);
        addVector(ti);
    }

    // Check availability of tag information
    private static native int nativeGetSupport(int inTagID);

    /**
     * Returns the availability of ExifData corresponding to the Tag Group/Tag ID.
     * The detectable value is either SUPPORT_GET or SUPPORT_SET, or logical addition of both values. It will return 0 if unsupported.
     * @param inTagGroup  Tag Group.
     * @param inTagID     Tag ID.
     * @return Information on the availability of specified ExifData.
     */
    public static int getSupportStatus(int inTagGroup, int inTagID) {
        if (!isSupport) {
            return 0;
        }
        int ret = 0;
        // Every tag group other than GPS_INFO_TAG reports no support.
        switch (inTagGroup) {
            case GPS_INFO_TAG:
                ret = nativeGetSupport(inTagID);
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /**
     * Each value must fit its Exif type: BYTE 0..255, SHORT 0..65535, LONG 0..2^32-1, SLONG a
     * signed 32-bit value. RATIONAL and SRATIONAL apply these limits to each numerator and
     * denominator. Unknown types pass unchecked.
     */
    private void checkSupportValue(int type, long value) {
        switch (type) {
        case TagInfo.BYTE:
            if ((value < 0) || (value > 0xFF))
            {
                throw new IllegalArgumentException("Tag value type mismatch");
            }
            break;
        case TagInfo.SHORT:
            if ((value < 0) || (value > 0xFFFF))
            {
                throw new IllegalArgumentException("Tag value type mismatch");
            }
            break;
        case TagInfo.LONG:
            if ((value < 0) || (value > 0xFFFFFFFFL))
            {
                throw new IllegalArgumentException("Tag value type mismatch");
            }
            break;
        case TagInfo.SLONG:
            if ((value < -0x80000000L) || (value > 0x7FFFFFFF))
            {
                throw new IllegalArgumentException("Tag value type mismatch");
            }
            break;
        case TagInfo.RATIONAL:
            if ((value < 0) || (value > 0xFFFFFFFFL))
            {
                throw new IllegalArgumentException("Rational value type mismatch");
            }
            break;
        case TagInfo.SRATIONAL:
            if ((value < -0x80000000L) || (value > 0x7FFFFFFF))
            {
                throw new IllegalArgumentException("Rational value type mismatch");
            }
            break;
        default:
            break;
        }
    }

    private final long BYTE_MAX_VALUE = 0xFF;              // (1<<8) - 1
    private final long SHORT_MAX_VALUE = 0xFFFF;           // (1<<16) - 1
    private final long LONG_MAX_VALUE = 0xFFFFFFFFL;       // (1<<32) - 1
    private final long SLONG_MAX_VALUE = 0x7FFFFFFF;       // (1<<31) - 1
    private final long SLONG_MIN_VALUE = -0x80000000L;     // -(1<<31)

    /**
     * Set the value corresponding to the tag ID of integer type.
     * Setting null removes the specified tag.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @param outputs
     *            Value to set.
     * @exception IllegalArgumentException
     *                - When the type is not byte, short, long, or slong.
     *                - When the number of values does not match the tag.
     *                - When value, which exceeds the range of each data type, is specified.
     */
    public void setIntegerTag(int inTagGroup, int inTagID, long[] outputs) {
        TagInfo ti;
        int type, status, count;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            // A tag that cannot be set is ignored silently, without an exception.
            if ((status & SUPPORT_SET) == 0) {
                return;
            }

            // Get the type.
            type = nativeGetType(inTagID);
            // The type check comes before the null check, so removing a tag of the wrong type
            // still throws.
            if ((type != TagInfo.BYTE) && (type != TagInfo.SHORT) &&
                (type != TagInfo.LONG) && (type != TagInfo.SLONG)) {
                throw new IllegalArgumentException("Tag type mismatch");
            }

            // In case values are null.
            if (outputs == null) {
                removeVector(inTagID);
                return;
            }

            // Number of data.
            count = nativeGetCount(inTagID);
            // A count of zero or less means the tag accepts any number of values.
            if (count > 0) {
                if (outputs.length != count) {
                    throw new IllegalArgumentException("Value length mismatch");
                }
            }

            // Check the range of each value.
            for (int i = 0; i < outputs.length; i++)
            {
                checkSupportValue(type, outputs[i]);
            }

            // Clone value.
            long []val = new long[outputs.length];
            System.arraycopy(outputs, 0, val, 0, outputs.length);

            ti = new TagInfo(inTagGroup, inTagID, type, val);

            addVector(ti);
            break;
        default:
            break;
        }
    }

    private static native int nativeGetType(int inTagID);
    private static native int nativeGetCount(int inTagID);

    /**
     * Get the integer tag corresponding to Tag Group/Tag ID.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @return
     *        array containing the value corresponding to the tag.
     *        It will return null if the tag is not set or cannot be read.
     * @exception IllegalArgumentException
     *                When the type is not byte, short, long, or slong.
     */
    public long[] getIntegerTag(int inTagGroup, int inTagID) {
        TagInfo ti;
        long[] val;
        int type, status;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            if ((status & SUPPORT_GET) == 0) {
                return null;
            }

            // Get the type.
            type = nativeGetType(inTagID);
            if ((type != TagInfo.BYTE) && (type != TagInfo.SHORT) &&
                (type != TagInfo.LONG) && (type != TagInfo.SLONG)) {
                throw new IllegalArgumentException("Tag type mismatch");
            }

            ti = getVector(inTagID);
            if (ti == null) {
                return null;
            }

            // Returns a copy, so callers cannot change the stored value.
            val = new long[ti.int_value.length];
            System.arraycopy(ti.int_value, 0, val, 0, ti.int_value.length);
            return val;
        default:
            break;
        }
        return null;
    }

    /**
     * Set the rational tag corresponding to Tag Group/Tag ID.
     * Each element holds a numerator and a denominator.
     * Setting null removes the specified tag.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @param outputs
     *            Value to set.
     * @exception IllegalArgumentException
     *                - If the type is not rational or srational.
     *                - If the information is not sufficient.
     *                - If the denominator is 0.
     *                - If the number is incorrect.
     * @exception java.lang.NullPointerException
     *                Thrown if one of elements is null.
     */
    public void setRationalTag(int inTagGroup, int inTagID, long[][] outputs) {
        TagInfo ti;
        int status, type, count;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            if ((status & SUPPORT_SET) == 0) {
                return;
            }

            // Null elements are rejected before the type check, so a NullPointerException wins
            // over a type mismatch.
            if (outputs != null) {
                for (int i = 0; i < outputs.length; i++) {
                    if (outputs[i] == null) {
                        throw new NullPointerException();
                    }
                }
            }

            // Get the type.
            type = nativeGetType(inTagID);
            if ((type != TagInfo.RATIONAL) && (type != TagInfo.SRATIONAL)) {
                throw new IllegalArgumentException("TagID type mismatch");
            }

            if (outputs == null) {
                removeVector(inTagID);
                return;
            }

            // Number of data.
            count = nativeGetCount(inTagID);
            if (count > 0) {
                if (outputs.length != count) {
                    throw new IllegalArgumentException("Rational length mismatch");
                }
            }

            // Only elements 0 and 1 of each pair are used, and extra entries are ignored.
            for (int i = 0; i < outputs.length; i++) {
                if (outputs[i].length < 2) {
                    throw new IllegalArgumentException("Rational doesn't have enough information");
                }
            }

            for (int i = 0; i < outputs.length; i++) {
                // A zero numerator is allowed; only the denominator must be nonzero.
                if (outputs[i][1] == 0) {
                    throw new IllegalArgumentException("Denominator is zero");
                }
            }

            for (int i = 0; i < outputs.length; i++) {
                checkSupportValue(type, outputs[i][0]);
                checkSupportValue(type, outputs[i][1]);
            }

            long [][]val = new long[outputs.length][2];
            for (int i = 0; i < outputs.length; i++) {
                val[i][0] = outputs[i][0];
                val[i][1] = outputs[i][1];
            }

            ti = new TagInfo(inTagGroup, inTagID, type, val);

            addVector(ti);
            break;
        default:
            break;
        }
    }

    /**
     * Get the rational tag corresponding to Tag Group/Tag ID.
     * Each element holds a numerator and a denominator.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @return rational array. null if the tag is not set or cannot be read.
     * @exception IllegalArgumentException
     *                Thrown if the type is not rational or srational.
     */
    public long[][] getRationalTag(int inTagGroup, int inTagID) {
        TagInfo ti;
        long[][] val;
        int status, type;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            if ((status & SUPPORT_GET) == 0) {
                return (long[][])null;
            }

            // Get the type.
            type = nativeGetType(inTagID);
            if ((type != TagInfo.RATIONAL) && (type != TagInfo.SRATIONAL)) {
                throw new IllegalArgumentException("Tag type mismatch");
            }

            ti = getVector(inTagID);
            if (ti == null) {
                return (long[][])null;
            }

            // Returns a copy of each pair, so callers cannot change the stored value.
            val = new long[ti.rational.length][2];
            for (int i = 0; i < ti.rational.length; i++) {
                val[i][0] = ti.rational[i][0];
                val[i][1] = ti.rational[i][1];
            }
            return val;
        default:
            break;
        }
        return (long[][])null;
    }

    /**
     * Set the ASCII tag corresponding to Tag Group/Tag ID.
     * Setting null removes the specified tag.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @param output
     *            Value to set.
     * @exception IllegalArgumentException
     *                - When the type is not ascii.
     *                - When the length does not match the tag.
     *                - When a non-ASCII character is contained.
     */
    public void setAsciiTag(int inTagGroup, int inTagID, String output) {
        TagInfo ti;
        int status, count, type;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            if ((status & SUPPORT_SET) == 0) {
                return;
            }

            // Get the type.
            type = nativeGetType(inTagID);
            if (type != TagInfo.ASCII) {
                throw new IllegalArgumentException("Tag type mismatch");
            }

            // In case values are null.
            if (output == null) {
                removeVector(inTagID);
                return;
            }

            // Number of data.
            count = nativeGetCount(inTagID);
            // It will include null at the end.
            if (count - 1 > 0) {
                if (count - 1 != output.length()) {
                    throw new IllegalArgumentException("Value length mismatch");
                }
            }

            // ASCII analysis.
            byte[] buffer = output.getBytes();
            for (int i = 0; i < output.length(); i++)
            {
                // A Java byte above 0x7f is negative, so the < 0 test catches non-ASCII bytes.
                if (buffer[i] < 0 || buffer[i] > 0x7f)
                {
                    throw new IllegalArgumentException("Non-ASCII character is contained");
                }
            }

            // The String is stored as is, because strings are immutable.
            ti = new TagInfo(inTagGroup, inTagID, type, output);

            addVector(ti);
            break;
        default:
            break;
        }
    }

    /**
     * Get the ASCII tag corresponding to Tag Group/Tag ID.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @return String value. null if the tag is not set or cannot be read.
     * @exception IllegalArgumentException
     *                Thrown if type is not ASCII.
     */
    public String getAsciiTag(int inTagGroup, int inTagID) {
        TagInfo ti;
        String val = null;
        int status, type;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            if ((status & SUPPORT_GET) == 0) {
                return null;
            }

            // Get the type.
            type = nativeGetType(inTagID);
            if (type != TagInfo.ASCII) {
                throw new IllegalArgumentException("Tag type mismatch");
            }

            ti = getVector(inTagID);
            if (ti == null) {
                return null;
            }

            return ti.ascii;
        default:
            break;
        }
        return null;
    }

    /**
     * Set an undefined tag corresponding to Tag Group/Tag ID.
     * Setting null removes the specified tag.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @param output
     *            Value to set.
     * @exception IllegalArgumentException
     *                - When type is not undefined.
     *                - When the length does not match the tag.
     */
    public void setUndefinedTag(int inTagGroup, int inTagID, byte[] output) {
        TagInfo ti;
        int status, type, count;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            if ((status & SUPPORT_SET) == 0) {
                return;
            }

            // Get the type.
            type = nativeGetType(inTagID);
            if (type != TagInfo.UNDEFINED) {
                throw new IllegalArgumentException("Tag type mismatch");
            }

            // In case values are null.
            if (output == null) {
                removeVector(inTagID);
                return;
            }

            // Number of data.
            count = nativeGetCount(inTagID);
            if (count > 0) {
                if (output.length != count) {
                    throw new IllegalArgumentException("Value length mismatch");
                }
            }

            // The copy keeps later changes to the caller's array out of the stored tag.
            byte []out = new byte[output.length];
            System.arraycopy(output, 0, out, 0, output.length);
            ti = new TagInfo(inTagGroup, inTagID, type, out);

            addVector(ti);
            break;
        default:
            break;
        }
    }

    /**
     * Return undefined Tag corresponding to Tag Group/Tag ID.
     * 
     * @param inTagGroup
     *            Tag group.
     * @param inTagID
     *            Tag ID specified for the tag group.
     * @return array of specified item. Null is return if there is no matched result.
     * @exception IllegalArgumentException
     *                Thrown if type is not undefined.
     */
    public byte[] getUndefinedTag(int inTagGroup, int inTagID) {
        TagInfo ti;
        byte[] out;
        int status, type;

        switch (inTagGroup) {
        case GPS_INFO_TAG:
            status = nativeGetSupport(inTagID);
            if ((status & SUPPORT_GET) == 0) {
                return null;
            }

            // Get the type.
            type = nativeGetType(inTagID);
            if (type != TagInfo.UNDEFINED) {
                throw new IllegalArgumentException("Tag type mismatch");
            }

            ti = getVector(inTagID);
            if (ti == null) {
                return null;
            }

            // Returns a copy, so callers cannot change the stored value.
            out = new byte[ti.byte_value.length];
            System.arraycopy(ti.byte_value, 0, out, 0, ti.byte_value.length);
            return out;
        default:
            break;
        }
        return null;
    }

    /**
     * Return Enumeration of the set tags.
     * 
     * @return The instance that has set the value to Enumeration.
     */
    public Enumeration enumerateTags() {
        // The enumeration walks the live vector, not a snapshot.
        return vector.elements();
    }

    // Add TagInfo, keeping the tags sorted by tag ID.
    private synchronized void addVector(TagInfo ti) {
        int i;

        for (i = 0; i < vector.size(); i++) {
            TagInfo now_ti = (TagInfo)vector.elementAt(i);
            if (ti.tagID == now_ti.tagID) {
                vector.setElementAt(ti, i);
                return;
            }
            if (ti.tagID < now_ti.tagID) {
                vector.insertElementAt(ti, i);
                return;
            }
        }
        vector.addElement(ti);
    }

    // Retrieve TagInfo.
    private synchronized TagInfo getVector(int inTagID) {
        for (int i = 0; i < vector.size(); i++) {
            TagInfo now_ti = (TagInfo)vector.elementAt(i);
            if (inTagID == now_ti.tagID) {
                return now_ti;
            }
        }
        return null;
    }

    // Remove TagInfo that is already set.
    private synchronized void removeVector(int inTagID) {
        for (int i = 0; i < vector.size(); i++) {
            TagInfo now_ti = (TagInfo)vector.elementAt(i);
            if (inTagID == now_ti.tagID) {
                vector.removeElement(now_ti);
                return;
            }
        }
    }

    // Check whether all mandatory tags are set.
    synchronized void checkMandatoryTag() {
        final int []tagID = {GPSVersionID,
                             GPSLatitudeRef, GPSLatitude,
                             GPSLongitudeRef, GPSLongitude,
                             GPSTimeStamp, GPSMapDatum, GPSDateStamp};

        TagInfo ti;

        for (int i = 0; i < tagID.length; i++) {
            ti = getVector(tagID[i]);
            if (ti == null) {
                throw new IllegalArgumentException("Insufficient exif data");
            }
        }
    }

    /**
     * Create a Location from the latitude, longitude, altitude (if set), datum and time stamp tags.
     * It will not be generated if a required tag is missing or has an unknown value.
     * @return Location information. It will return null if location information is insufficient.
     * @exception com.ixvano.lang.UnsupportedOperationException Thrown if the device does not support location information.
     */
    public Location toLocation() {
        // Check whether Exif is available for location synchronization.
        if (!isSupportedLocation) {
            throw new com.ixvano.lang.UnsupportedOperationException();
        }

        // All tags are read under the lock, so the Location is built from one consistent set of
        // values.
        synchronized (this) {
            TagInfo GPSLatitudeRefTI, GPSLatitudeTI, GPSLongitudeRefTI, GPSLongitudeTI;
            TagInfo GPSTimeStampTI, GPSMapDatumTI, GPSDateStampTI;

            GPSLatitudeRefTI = getVector(GPSLatitudeRef);
            if (GPSLatitudeRefTI == null) {
                return null;
            }
            GPSLatitudeTI = getVector(GPSLatitude);
            if (GPSLatitudeTI == null) {
                return null;
            }
            GPSLongitudeRefTI = getVector(GPSLongitudeRef);
            if (GPSLongitudeRefTI == null) {
                return null;
            }
            GPSLongitudeTI = getVector(GPSLongitude);
            if (GPSLongitudeTI == null) {
                return null;
            }
            GPSTimeStampTI = getVector(GPSTimeStamp);
            if (GPSTimeStampTI == null) {
                return null;
            }
            GPSMapDatumTI = getVector(GPSMapDatum);
            if (GPSMapDatumTI == null) {
                return null;
            }
            GPSDateStampTI = getVector(GPSDateStamp);
            if (GPSDateStampTI == null) {
                return null;
            }

            // Try to get the GPSAltitudeRef information.
            TagInfo GPSAltitudeRefTI = null, GPSAltitudeTI = null;
            // Altitude is optional, and both the reference and the value must be present to use
            // it.
            GPSAltitudeRefTI = getVector(GPSAltitudeRef);
            GPSAltitudeTI = getVector(GPSAltitude);

            // Latitude and longitude information.
            Degree lat=null;
            Degree lng=null;

            // Integer.MIN_VALUE means no altitude.
            int altitude = Integer.MIN_VALUE;
            int datum;
            long timestamp;

            try
            {
                // latitude.
                lat = getDegree(GPSLatitudeRefTI, GPSLatitudeTI);
                if (lat == null) {
                    return null;
                }

                // longitude.
                lng = getDegree(GPSLongitudeRefTI, GPSLongitudeTI);
                if (lng == null) {
                    return null;
                }

                // Altitude.
                if ((GPSAltitudeRefTI != null) && (GPSAltitudeTI != null)) {
                    if ((GPSAltitudeRefTI.int_value[0] == 0) || (GPSAltitudeRefTI.int_value[0] == 1)) {
                        // Long division truncates the altitude, and a zero denominator throws
                        // ArithmeticException, which the catch below turns into null. A reference
                        // of 1 means below sea level. Any reference other than 0 or 1 leaves
                        // Integer.MIN_VALUE, meaning no altitude.
                        altitude = (int)(GPSAltitudeTI.rational[0][0] / GPSAltitudeTI.rational[0][1]);
                        if (GPSAltitudeRefTI.int_value[0] == 1) {
                            altitude *= -1;
                        }
                    }
                }

                // datum: 1 is the Tokyo datum, 0 is WGS-84.
                if (GPSMapDatumTI.ascii.compareTo("TOKYO") == 0) {
                    datum = 1;
                } else if (GPSMapDatumTI.ascii.compareTo("WGS-84") == 0) {
                    datum = 0;
                } else {
                    return null;
                }

                // calculate timestamp.
                timestamp = getTimeStamp(GPSTimeStampTI, GPSDateStampTI);

                return new Location(lat, lng, altitude, datum, timestamp, -1);
            } catch (java.lang.Exception e) {
                return null;
            }
        }
    }

    /**
     * Each degree tag must hold three rationals: degrees, minutes and seconds. A zero denominator
     * in the double division gives infinity or NaN, not an exception.
     */
    private Degree getDegree(TagInfo RefTI, TagInfo degreeTI) {
        // Carry the fractions of degrees and minutes down to the next unit.
        double deg = (double)degreeTI.rational[0][0] / degreeTI.rational[0][1];
        // Fractions carry down to the next unit. For example, 35.5/1, 0/1, 0/1 gives deg 35.5, min
        // 30 and sec 0, so d = 35 and m = 30.
        double min = (double)degreeTI.rational[1][0] / degreeTI.rational[1][1] + (deg - (long)deg) * 60;
        double sec = (double)degreeTI.rational[2][0] / degreeTI.rational[2][1] + (min - (long)min) * 60;

        double d = (long)deg;
        double m = (long)min;
        // Round the seconds to 1/1000.
        double s = Math.floor((sec + 0.0005) * 1000) / 1000;

        double val;
        // A reference must match its own tag: S or W negates the value, N or E keeps it positive,
        // and anything else, such as E on a latitude, returns null. For example, N with 35°30'0"
        // gives 35.5.
        if (((RefTI.tagID == GPSLatitudeRef) && (RefTI.ascii.compareTo("S") == 0)) ||
            ((RefTI.tagID == GPSLongitudeRef) && (RefTI.ascii.compareTo("W") == 0))) {
            val = -d - (m / 60 + s / 3600);
        } else if (((RefTI.tagID != GPSLatitudeRef) || (RefTI.ascii.compareTo("N") != 0)) &&
            ((RefTI.tagID != GPSLongitudeRef) || (RefTI.ascii.compareTo("E") != 0))) {
            return null;
        } else {
            val = d + (m / 60 + s / 3600);
        }
        return new Degree(val);
    }

    // For calculating GMT.
    private long getTimeStamp(TagInfo timeTI, TagInfo dateTI) {
        Calendar cal;

        // Integer division drops fractional hours, minutes and seconds.
        int hour = (int)(timeTI.rational[0][0] / timeTI.rational[0][1]);
        int minute = (int)(timeTI.rational[1][0] / timeTI.rational[1][1]);
        int second = (int)(timeTI.rational[2][0] / timeTI.rational[2][1]);

        // The date stamp must have the fixed layout YYYY:MM:DD. A shorter string throws from
        // substring, and non-digits throw from parseInt.
        String year_str  = dateTI.ascii.substring(0, 4);
        String month_str = dateTI.ascii.substring(5, 7);
        String day_str   = dateTI.ascii.substring(8, 10);

        int year = Integer.parseInt(year_str);
        int month = Integer.parseInt(month_str);
        int day = Integer.parseInt(day_str);

        cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        // Milliseconds are cleared, so the result is a whole number of seconds since the epoch in
        // GMT.
        cal.set(Calendar.MILLISECOND, 0);

        Date date = cal.getTime();

        return date.getTime();
    }

    /**
     * Update Exif with Location information.
     * This method may be used only in devices which can use the location information.
     * If the location has no altitude, the altitude tags are removed.
     * If the datum is unknown, the datum tag is not changed.
     * The information of the Exif will be changed, but the information of the argument Location will not.
     * 
     * @param inLoc
     *            Location information.
     * @exception com.ixvano.lang.UnsupportedOperationException
     *                Thrown if the device does not support location information.
     * @exception java.lang.NullPointerException
     *                Thrown if specified location information is null.
     */
    public void update(Location inLoc) {
        // Check whether Exif is available for location synchronization.
        if (!isSupportedLocation) {
            throw new com.ixvano.lang.UnsupportedOperationException();
        }
        if (inLoc == null) {
            throw new NullPointerException();
        }
        synchronized (this) {

            TagInfo ti;

            // latitude
            long [][]degree = new long[3][2];
            Degree lat = inLoc.getLatitude();
            int lat_d, lat_m;
            float lat_s;
            lat_d = lat.getDegreePart();
            lat_m = lat.getMinutePart();
            lat_s = lat.getSecondPart();
            // The reference carries the sign, and the three fields store their magnitudes. Below
            // one degree the sign stands on the minute or second part.
            if (lat_d < 0 || lat_m < 0 || lat_s < 0) {
                String s = "S";
                ti = new TagInfo(GPS_INFO_TAG, GPSLatitudeRef, nativeGetType(GPSLatitudeRef), s);
                lat_d *= -1;
                lat_m = Math.abs(lat_m);
                lat_s = Math.abs(lat_s);
            } else {
                String n = "N";
                ti = new TagInfo(GPS_INFO_TAG, GPSLatitudeRef, nativeGetType(GPSLatitudeRef), n);
            }
            addVector(ti);

            degree[0][0] = (long)lat_d;
            degree[0][1] = 1;
            degree[1][0] = (long)lat_m;
            degree[1][1] = 1;
            // Seconds are stored as thousandths. For example, 12.3456f becomes 12345/1000; the
            // float-to-long cast truncates.
            degree[2][0] = (long)(lat_s * 1000.0f);
            degree[2][1] = 1000;
            ti = new TagInfo(GPS_INFO_TAG, GPSLatitude, nativeGetType(GPSLatitude), degree);
            addVector(ti);

            // longitude.
            Degree lng = inLoc.getLongitude();
            int lng_d, lng_m;
            float lng_s;
            lng_d = lng.getDegreePart();
            lng_m = lng.getMinutePart();
            lng_s = lng.getSecondPart();
            if (lng_d < 0 || lng_m < 0 || lng_s < 0) {
                String w = "W";
                ti = new TagInfo(GPS_INFO_TAG, GPSLongitudeRef, nativeGetType(GPSLongitudeRef), w);
                lng_d *= -1;
                lng_m = Math.abs(lng_m);
                lng_s = Math.abs(lng_s);
            } else {
                String e = "E";
                ti = new TagInfo(GPS_INFO_TAG, GPSLongitudeRef, nativeGetType(GPSLongitudeRef), e);
            }
            addVector(ti);

            degree = new long[3][2];
            degree[0][0] = (long)lng_d;
            degree[0][1] = 1;
            degree[1][0] = (long)lng_m;
            degree[1][1] = 1;
            degree[2][0] = (long)(lng_s * 1000.0f);
            degree[2][1] = 1000;
            ti = new TagInfo(GPS_INFO_TAG, GPSLongitude, nativeGetType(GPSLongitude), degree);
            addVector(ti);

            // Altitude; Integer.MIN_VALUE means no altitude.
            int inat = inLoc.getAltitude();
            // With no altitude, both altitude tags are removed so toLocation reports none.
            if (inat == Integer.MIN_VALUE) {
                // Remove the relevant tag if the Altitude information does not exist.
                removeVector(GPSAltitudeRef);
                removeVector(GPSAltitude);
            } else {
                long []altRef = new long[1];
                // The reference is 1 below sea level and 0 otherwise, and the altitude is stored
                // as a whole number over 1.
                if (inat < 0) {
                    altRef[0] = 1;
                    ti = new TagInfo(GPS_INFO_TAG, GPSAltitudeRef, nativeGetType(GPSAltitudeRef), altRef);
                    // Integer.MIN_VALUE has already been handled above, so this negation cannot
                    // overflow.
                    inat *= -1;
                } else {
                    altRef[0] = 0;
                    ti = new TagInfo(GPS_INFO_TAG, GPSAltitudeRef, nativeGetType(GPSAltitudeRef), altRef);
                }
                addVector(ti);

                long[][] altitude = new long[1][2];
                altitude[0][0] = (long)inat;
                altitude[0][1] = 1;
                ti = new TagInfo(GPS_INFO_TAG, GPSAltitude, nativeGetType(GPSAltitude), altitude);
                addVector(ti);
            }

            // datum: 1 is the Tokyo datum, 0 is WGS-84.
            int datum = inLoc.getDatum();
            // For any other datum value, the existing GPSMapDatum tag is left unchanged.
            if (datum == 1) {
                String data = "TOKYO";
                ti = new TagInfo(GPS_INFO_TAG, GPSMapDatum, nativeGetType(GPSMapDatum), data);
                addVector(ti);
            } else if (datum == 0) {
                String data = "WGS-84";
                ti = new TagInfo(GPS_INFO_TAG, GPSMapDatum, nativeGetType(GPSMapDatum), data);
                addVector(ti);
            }

            // Timestamp.
            long stamp = inLoc.getTimestamp();
            Date date = new Date(stamp);
            // GMT
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            cal.setTime(date);

            int year, month, day, hour, minute, second;

            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);

            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            second = cal.get(Calendar.SECOND);

            long[][] time = new long[3][2];
            time[0][0] = hour;
            time[0][1] = 1;
            time[1][0] = minute;
            time[1][1] = 1;
            time[2][0] = second;
            time[2][1] = 1;
            ti = new TagInfo(GPS_INFO_TAG, GPSTimeStamp, nativeGetType(GPSTimeStamp), time);
            addVector(ti);

            String year_str, month_str, day_str;
            year_str = Integer.toString(year);
            // Month and day are zero-padded to two digits, so getTimeStamp's fixed substring
            // positions can parse the string again.
            if (month >= 10) {
                month_str = Integer.toString(month);
            } else {
                month_str = "0"+month;
            }
            if (day >= 10) {
                day_str = Integer.toString(day);
            } else {
                day_str = "0"+day;
            }
            String date_str = year_str + ":" + month_str + ":" + day_str;
            ti = new TagInfo(GPS_INFO_TAG, GPSDateStamp, nativeGetType(GPSDateStamp), date_str);
            addVector(ti);
        }
    }

    // Whether length bytes starting at offset lie within the data.
    private static boolean isInBounds(int offset, long length, int datalen) {
        // length is a long, so offset + length is computed in long and cannot wrap past datalen.
        return (offset >= 0) && (length >= 0) && (offset + length <= datalen);
    }

    private int getShort(byte[] data, int pos, boolean littleEndian) {
        // Masking with 0xff stops the signed byte from spreading its sign into the higher bits.
        int i0 = data[pos] & 0xff;
        int i1 = data[pos + 1] & 0xff;
        if (littleEndian) {
            return i0 | (i1 << 8);
        } else {
            return i1 | (i0 << 8);
        }
    }

    /**
     * The result is an int, so a 32-bit value of 0x80000000 or more comes back negative.
     */
    private int getLong(byte[] data, int pos, boolean littleEndian) {
        int i0 = data[pos] & 0xff;
        int i1 = data[pos + 1] & 0xff;
        int i2 = data[pos + 2] & 0xff;
        int i3 = data[pos + 3] & 0xff;
        if (littleEndian) {
            return i0 | (i1 << 8) | (i2 << 16) | (i3 << 24);
        } else {
            return i3 | (i2 << 8) | (i1 << 16) | (i0 << 24);
        }
    }

    // Read the GPS tags from Exif data that starts with the Exif id.
    boolean createExifData(byte[] exifdata) {
        // Exif id 'Exif\0\0'
        byte []exifid = {0x45, 0x78, 0x69, 0x66, 0x00, 0x00};
        int pos = 0;
        boolean littleEndian = false;
        boolean find_gps = false;
        int datalen = exifdata.length;

        // The input needs at least the 6-byte Exif id plus the 8-byte TIFF header: byte order (2),
        // magic (2) and IFD offset (4).
        if (datalen < exifid.length + 8) {
            return false;
        }

        // Check to see if it is Exif.
        for (int i = 0; i < exifid.length; i++) {
            if (exifdata[pos + i] != exifid[i]) {
                return false;
            }
        }

        pos += exifid.length;

        // Byte order: "II" is little endian, "MM" is big endian.
        if ((((exifdata[pos] << 8) | exifdata[pos+1]) == 0x4949)) {
            littleEndian = true;
        } else if ((((exifdata[pos] << 8) | exifdata[pos+1]) == 0x4d4d)) {
            littleEndian = false;
        } else {
            return false;
        }

        // The TIFF header offset at pos+4 is relative to the header start. Since pos is 6 here,
        // adding it gives an absolute index. For example, an offset of 8 puts the first IFD at 14.
        pos += getLong(exifdata, pos + 4, littleEndian);
        if (!isInBounds(pos, 2, datalen)) {
            return false;
        }
        // Check the number of entry.
        int entry = getShort(exifdata,pos, littleEndian);
        pos += 2;

        // entry comes from a 16-bit read, so entry * 12 is at most 786420 and cannot overflow an
        // int. The bounds check below then checks the whole entry table.
        if ((entry * 12) > datalen) {
            return false;
        }
        if (!isInBounds(pos, (long)entry * 12, datalen)) {
            return false;
        }

        // Find GPS INFO TAG.
        for (int i = 0; i < entry; i++) {
            int tagid = getShort(exifdata,pos, littleEndian);
            // Only the first GPS IFD pointer is used. It must be a single LONG, or parsing fails.
            if (tagid == GPS_INFO_TAG) {
                // Data type
                if (getShort(exifdata,pos+2, littleEndian) != TagInfo.LONG) {
                    return false;
                }
                // Retrieve the number.
                if (getLong(exifdata,pos+4, littleEndian) != 1) {
                    return false;
                }
                // Retrieve the offset.
                pos = 6 + getLong(exifdata,pos+8, littleEndian);
                find_gps = true;
                break;
            }
            pos += 12;
        }
        if (!find_gps) {
            return false;
        }
        if (!isInBounds(pos, 2, datalen)) {
            return false;
        }

        // Check the number of entry.
        entry = getShort(exifdata,pos, littleEndian);
        pos += 2;

        // Same 12-byte-per-entry limit as for the first IFD.
        if ((entry * 12) > datalen) {
            return false;
        }
        if (!isInBounds(pos, (long)entry * 12, datalen)) {
            return false;
        }

        // Entries with a type not handled below are skipped. Each call to addVector replaces any
        // tag with the same ID, and tags added before a later failure stay in the vector.
        for (int i = 0; i < entry; i++) {
            int tag_id = getShort(exifdata,pos, littleEndian);
            int type = getShort(exifdata,pos+2, littleEndian);
            int num = getLong(exifdata,pos+4, littleEndian);

            // A negative num comes from a stored count of 2^31 or more. Capping num at datalen
            // also limits how large the arrays allocated below can be.
            if ((num < 0) || (num > datalen)) {
                return false;
            }

            switch (type) {
            case TagInfo.BYTE:
                long []b = new long[num];
                int b_fw;
                // An IFD entry is 12 bytes: 2 for the tag, 2 for the type, 4 for the count and 4
                // for the value. Values that fit in 4 bytes sit inline at pos+8; longer ones are
                // reached through the offset stored there.
                if (num <= 4) {
                    b_fw = pos+8;
                } else {
                    b_fw = 6+getLong(exifdata,pos+8, littleEndian);
                }
                if (!isInBounds(b_fw, num, datalen)) {
                    return false;
                }
                for (int i2 = 0; i2 < num; i2++) {
                    b[i2] = exifdata[b_fw+i2] & 0xff;
                }
                TagInfo ti = new TagInfo(GPS_INFO_TAG, tag_id, type, b);
                addVector(ti);
                break;
            case TagInfo.ASCII:
                String s = null;
                int s_fw;

                if (num <= 4) {
                    s_fw = pos+8;
                } else {
                    s_fw = 6+getLong(exifdata,pos+8, littleEndian);

                }
                // The ASCII count includes the trailing NUL, so num-1 bytes are read. A count of 0
                // is rejected because it cannot hold even the terminator.
                if ((num < 1) || !isInBounds(s_fw, num - 1, datalen)) {
                    return false;
                }
                s = new String(exifdata, s_fw, num-1);

                ti = new TagInfo(GPS_INFO_TAG, tag_id, type, s);
                addVector(ti);
                break;
            case TagInfo.SHORT:
                long []us = new long[num];
                int us_fw;

                // Two shorts fill the 4-byte value field, so up to 2 are inline.
                if (num <= 2) {
                    us_fw = pos+8;
                } else {
                    us_fw = 6+getLong(exifdata,pos+8, littleEndian);

                }
                if (!isInBounds(us_fw, (long)num * 2, datalen)) {
                    return false;
                }
                for (int i2 = 0; i2 < num; i2++) {
                    us[i2] = getShort(exifdata,us_fw+i2*2, littleEndian);
                }
                ti = new TagInfo(GPS_INFO_TAG, tag_id, type, us);
                addVector(ti);
                break;
            case TagInfo.SLONG:
            case TagInfo.LONG:
                long []ul = new long[num];
                int ul_fw;
                // Only a single 4-byte value fits inline.
                if (num == 1) {
                    ul_fw = pos+8;
                } else {
                    ul_fw = 6+getLong(exifdata,pos+8, littleEndian);
                }
                if (!isInBounds(ul_fw, (long)num * 4, datalen)) {
                    return false;
                }
                for (int i2 = 0; i2 < num; i2++) {
                    if (type == TagInfo.SLONG) {
                        ul[i2] = getLong(exifdata,ul_fw+i2*4, littleEndian);
                        // Keep the upper 32 bits set for a negative value, so the long holds the
                        // signed 32-bit value.
                        if ((ul[i2] & 0xffffffff80000000L) != 0) {
                            ul[i2] |= 0xffffffff00000000L;
                        }
                    } else {
                        ul[i2] = getLong(exifdata,ul_fw+i2*4, littleEndian) & 0xFFFFFFFFL;
                    }
                }
                ti = new TagInfo(GPS_INFO_TAG, tag_id, type, ul);
                addVector(ti);
                break;
            case TagInfo.SRATIONAL:
            case TagInfo.RATIONAL:
                long [][]ur = new long[num][2];
                // Each rational takes 8 bytes, so it never fits inline and is always read through
                // the offset.
                int ur_fw = 6+getLong(exifdata, pos+8, littleEndian);
                if (!isInBounds(ur_fw, (long)num * 8, datalen)) {
                    return false;
                }
                for (int i2 = 0; i2 < num; i2++) {
                    if (type == TagInfo.SRATIONAL) {
                        ur[i2][0] = getLong(exifdata, ur_fw+i2*8, littleEndian);
                        if ((ur[i2][0] & 0xffffffff80000000L) != 0) {
                            ur[i2][0] |= 0xffffffff00000000L;
                        }
                    } else {
                        ur[i2][0] = getLong(exifdata, ur_fw+i2*8, littleEndian) & 0xFFFFFFFFL;
                    }
                    ur[i2][1] = getLong(exifdata, ur_fw+4+i2*8, littleEndian) & (type == TagInfo.RATIONAL ? 0xFFFFFFFFL : -1L);
                }
                ti = new TagInfo(GPS_INFO_TAG, tag_id, type, ur);
                addVector(ti);
                break;
            case TagInfo.UNDEFINED:
                byte []d = new byte[num];
                int d_fw;
                if (num <= 4) {
                    d_fw = pos+8;
                } else {
                    d_fw = 6+getLong(exifdata,pos+8, littleEndian);
                }
                if (!isInBounds(d_fw, num, datalen)) {
                    return false;
                }
                for (int i2 = 0; i2 < num; i2++) {
                    d[i2] = exifdata[d_fw+i2];
                }
                ti = new TagInfo(GPS_INFO_TAG, tag_id, type, d);
                addVector(ti);
                break;
            default:
                break;
            }
            pos += 12;
        }
        return true;
    }

    synchronized ExifData copyObject() {
        TagInfo ti;

        // The constructor's version tag is replaced by the copied one, because addVector
        // overwrites equal IDs. Tags whose copy is null are dropped.
        ExifData exifdata = new ExifData();

        for (int i = 0; i < vector.size(); i++) {
            ti = ((TagInfo)vector.elementAt(i)).copyObject();
            if (ti != null) {
                exifdata.addVector(ti);
            }
        }

        return exifdata;
    }

    /**
     * Holds one tag. The type constants are the Exif field type codes that createExifData compares
     * against the raw type field.
     */
    public class TagInfo {
        /**
         * TAG typing value (byte type). Used within 1 byte range.
         */
        public static final int BYTE = 1;

        /**
         * TAG typing value (ascii type).
         */
        public static final int ASCII = 2;

        /**
         * TAG typing value (short type).
         */
        public static final int SHORT = 3;

        /**
         * TAG typing value (long type).
         */
        public static final int LONG = 4;

        /**
         * Type identification number of unsigned rational.
         */
        public static final int RATIONAL = 5;

        /**
         * Tag typing Value (undefined-type).
         */
        public static final int UNDEFINED = 7;

        /**
         * Tag typing Value (slong-type).
         */
        public static final int SLONG = 9;

        /**
         * Tag typing Value (srational-type).
         */
        public static final int SRATIONAL = 10;

        private int tagGroup;
        int tagID;
        private int type;

        // Value of the tag; only the field matching the type is set.
        long[] int_value;
        long[][] rational;
        String ascii;
        byte[] byte_value;

        TagInfo(int inTagGroup, int inTagID, int inType, long[] value) {
            tagGroup = inTagGroup;
            tagID = inTagID;
            type = inType;
            int_value = value;
        }

        TagInfo(int inTagGroup, int inTagID, int inType, long[][] value) {
            tagGroup = inTagGroup;
            tagID = inTagID;
            type = inType;
            rational = value;
        }

        TagInfo(int inTagGroup, int inTagID, int inType, String value) {
            tagGroup = inTagGroup;
            tagID = inTagID;
            type = inType;
            ascii = value;
        }

        TagInfo(int inTagGroup, int inTagID, int inType, byte[] value) {
            tagGroup = inTagGroup;
            tagID = inTagID;
            type = inType;
            byte_value = value;
        }

        /**
         * Tag group value
         */
        public int getTagGroup() {
            return 0;
        }

        /**
         * Tag ID value of an unspecified tag group.
         */
        public int getTagID() {
            return 0;
        }

        /**
         * Tag type value.
         */
        public int getType() {
            return 0;
        }

        // Copy the tag with its value; null for an unknown type.
        TagInfo copyObject() {
            // Arrays are copied deeply. The String is shared because it is immutable.
            TagInfo ti = null;
            switch (type) {
            case BYTE:
            case SHORT:
            case LONG:
            case SLONG:
                long []val1 = new long[int_value.length];
                System.arraycopy(int_value, 0, val1, 0, int_value.length);
                ti = new TagInfo(tagGroup, tagID, type, val1);
                break;
            case RATIONAL:
            case SRATIONAL:
                long [][]val2 = new long[rational.length][2];
                for (int i = 0; i < rational.length; i++) {
                    val2[i][0] = rational[i][0];
                    val2[i][1] = rational[i][1];
                }
                ti = new TagInfo(tagGroup, tagID, type, val2);
                break;
            case ASCII:
                ti = new TagInfo(tagGroup, tagID, type, ascii);
                break;
            case UNDEFINED:
                byte []val3 = new byte[byte_value.length];
                System.arraycopy(byte_value, 0, val3, 0, byte_value.length);
                ti = new TagInfo(tagGroup, tagID, type, val3);
                break;
            default:
                break;
            }
            return ti;
        }
    }
}
