/*
 * Loads a MIDlet suite's JAD descriptor and its JAR, checks both against fixed format rules, and
 * merges their numbered MIDlet-<n> entries. loadDescriptor runs loadJad, validateJad, downloadJar,
 * parseJarManifest, validateManifest and mergeMidletEntries in that order and stops at the first
 * negative code. A step that fails leaves its explanation in errorMessage. The steps share state
 * through instance fields: the JAD array drives validation, JAR URL resolution and the size check;
 * the downloaded bytes feed manifest parsing; and both attribute arrays feed the merge.
 * loadJadFile and loadJarManifest fill the same arrays directly, without any of the checks.
 */
package com.norvafen.jam;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class MidletDescriptorLoader
{

    /**
     * Header keys that findAttribute looks up by exact, case-sensitive name; validateJad and
     * validateManifest build their required-key lists from them.
     */
    final static String midletName = new String("MIDlet-Name");
    final static String midletVendor = new String("MIDlet-Vendor");
    final static String midletVersion = new String("MIDlet-Version");
    final static String midletJarUrl = new String("MIDlet-Jar-URL");
    final static String midletJarSize = new String("MIDlet-Jar-Size");
    final static String midletCode = new String("MIDlet-Code");
    final static String midletNetwork = new String("MIDlet-Network");
    final static String midletImmediate = new String("MIDlet-Immediate");
    final static String midletCopyright = new String("MIDlet-Copyright");
    final static String midletResource = new String("MIDlet-Resource");
    final static String midletResident = new String("MIDlet-Resident");
    final static String midletDataSize = new String("MIDlet-Data-Size");
    final static String midletDescription = new String("MIDlet-Description");
    final static String midletIcon = new String("MIDlet-Icon");
    final static String midletSave = new String("MIDlet-Save");
    final static String midletOcl = new String("MIDlet-OCL");
    final static String microEditionConfiguration = new String("MicroEdition-Configuration");
    final static String microEditionProfile = new String("MicroEdition-Profile");
    final static String midlet1 = new String("MIDlet-1");

    /**
     * Each loading step returns one of these negative codes, or 0 for success, and loadDescriptor
     * hands the first negative one straight back with the detail in errorMessage.
     */
    public static final int ERROR_CONTENT_MISMATCH = -10;
    public static final int ERROR_INVALID_ENTRY = -9;
    public static final int ERROR_MISSING_MANIFEST_KEYS = -8;
    public static final int ERROR_MANIFEST_UNREADABLE = -7;
    public static final int ERROR_JAR_SIZE_MISMATCH = -6;
    public static final int ERROR_JAR_UNLOADABLE = -5;
    public static final int ERROR_INVALID_VALUE = -4;
    public static final int ERROR_INVALID_LENGTH = -3;
    public static final int ERROR_MISSING_JAD_KEYS = -2;
    public static final int ERROR_JAD_UNREADABLE = -1;

    /**
     * Filled by parseJarManifest or loadJarManifest and read by the manifest checks, the merge and
     * getManifestValue.
     */
    NamedValue[] manifestAttributes = null;
    /**
     * Filled by loadJad or loadJadFile; an input with no attribute lines yields a one-element
     * array holding null (see parseAttributes).
     */
    NamedValue[] jadAttributes = null;
    private String errorMessage = null;
    /**
     * Base for resolving a relative MIDlet-Jar-URL in downloadJar; only loadJad assigns it.
     */
    private URL jadUrl = null;
    private URL manifestUrl = null;
    /**
     * The whole JAR as read by downloadJar, kept even when the size check then fails.
     */
    private byte[] jarBytes = null;
    /**
     * Holds only the MIDlet-<n> entries built by mergeMidletEntries, so getAttributeCount and
     * getAttributeValue see nothing else.
     */
    private NamedValue[] mergedAttributes = null;
    /**
     * When true, validateJad skips the byte-length checks on MIDlet-Name, MIDlet-Vendor and
     * MIDlet-Jar-URL; every other check still runs.
     */
    private boolean relaxed = false;

    public MidletDescriptorLoader()
    {
    }

    /**
     * Counts merged MIDlet-<n> entries, so it depends on loadDescriptor having reached
     * mergeMidletEntries.
     */
    public int getAttributeCount()
    {
    	return mergedAttributes.length;
    }
    
    public void setRelaxed(boolean newRelaxed)
    {
        relaxed = newRelaxed;
    }

    boolean isValidVersion(String ver)
    {
        //記入すべきフォーマット
        //  #.#.# は[0 ～ 99 ].[0 ～ 99 ].[0 ～ 99].
        //  #.#　  も同様
        //  #.#-#はダメです
        //

        int b1=-1,b2=-1,b3=-1;
        // b1 ends the major part and every later substring is measured from it.
        if ((b1 = ver.indexOf('.')) < 0)
            return false;

        try
        {
            int v1 = Integer.parseInt(ver.substring(0, b1));
            if (v1 < 0 || v1 > 99)
                return false;
        }
        catch (Exception e)
        {
            return false;
        }

        // With no second dot, the rest after b1 is the minor part and the check ends there.
        if ((b2 = ver.indexOf('.', b1+1)) < 0)
        {
            try
            {
                int v2 = Integer.parseInt(ver.substring(b1+1, ver.length()));
                if (v2 < 0 || v2 > 99)
                    return false;
                else
                    return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        // Three-part form: the text between the two dots is the minor part.
        try
        {
            int v3 = Integer.parseInt(ver.substring(b1+1, b2));
            if (v3 < 0 || v3 > 99)
                return false;
        }
        catch (Exception e)
        {
            return false;
        }

        // A third dot means a fourth part, which is rejected.
        if ((b3 = ver.indexOf('.', b2+1)) >= 0)
            return false;

        try
        {
            int v4 = Integer.parseInt(ver.substring(b2+1, ver.length()));
            if (v4 < 0 || v4 > 99)
                return false;
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }
    
    /**
     * An empty value is accepted. Without a comma, the trimmed, lower-cased value must start with
     * game-1.0, jocl-1.0 or jscl-1.1; this is a prefix test, so "JSCL-1.1.0" also passes.
     */
    boolean isValidOcl(String value)
    {
    	int len = value.length();

        if (len == 0)
            return true;

        // The split is at the last comma, so in "a,b,c" the whole "a,b" becomes s1 and is tested
        // as one prefix.
        int b = value.lastIndexOf(",");
        String lower = value.toLowerCase();
        if (b == -1)	// シングル
        {
            if(
                (lower.trim().startsWith("game-1.0")) ||
                (lower.trim().startsWith("jocl-1.0")) ||
                (lower.trim().startsWith("jscl-1.1"))
            )
                return true;
            else
                return false;
        }
        else
        {
            // デュアル
            String s1 = lower.substring(0, b).trim();
            String s2 = lower.substring(b+1, len).trim();

            // s1 is the text before the last comma, and s2 is the text
            // after it. One must start with game-1.0 and the other with jocl-1.0 or jscl-1.1, so
            // "Game-1.0 , JSCL-1.1" passes.
            if(	(s1.startsWith("game-1.0") && (
                    (s2.startsWith("jocl-1.0")) ||
                    (s2.startsWith("jscl-1.1")))) ||
                ((s1.startsWith("jocl-1.0") ||
                 (s1.startsWith("jscl-1.1"))) && s2.startsWith("game-1.0"))
            )
                return true;
            else
                return false;
        }
    }

    public boolean isRelaxed()
    {
        return relaxed;
    }
    
    /**
     * Copies the elements whose name starts with prefix (case-sensitive) into a new array. Returns
     * null if either argument is null and an empty array if nothing matches.
     */
    public NamedValue[] filterByPrefix(Vector list, String prefix)
    {
        if (list == null || prefix == null)
            return null;
        Vector v = new Vector();
        NamedValue a = null;
        for (int i = 0; i < list.size(); i++)
        {
            a = (NamedValue)list.get(i);
            if (a.name.startsWith(prefix))
                v.add(a);
        }
        return (NamedValue[])v.toArray(new NamedValue[0]);
    }

    /*
     * JARファイルから、META-INF/MANIFEST.MF を読み込みます。
     * @param jarBytes byte[] the byte[] object contains Jar's data.
     * @return 0 for successfull.
     * @return ERROR_MANIFEST_UNREADABLE: META-INF/MANIFEST.MF を取得できなかった場合。
     */
    private int parseJarManifest(byte[] jarBytes)
    {

        // A ZipInputStream walks the entries in stored order. Once the first entry named exactly
        // META-INF/MANIFEST.MF is reached, reads return only that entry's data until -1, which is
        // where parseManifestStream stops.
        try
        {
            ByteArrayInputStream bs  = new ByteArrayInputStream(jarBytes);
            ZipInputStream jis = null;
            try
            {
                jis = new ZipInputStream(bs);
                ZipEntry entry = null;
                while((entry = jis.getNextEntry()) != null)
                {
                    if(entry.getName().equals("META-INF/MANIFEST.MF"))
                    {
                        manifestAttributes =
                            parseManifestStream(new BufferedInputStream(jis));

                        // Returns 0 even if parseManifestStream gave null. validateManifest then
                        // finds none of its required keys and reports ERROR_MISSING_MANIFEST_KEYS.
                        return 0;
                    }
                }
                // Reached when no entry has that name. The message reads MIDlet-Jar-URL from the
                // JAD, which validateJad has already required on the loadDescriptor path.
                errorMessage = "JAD ファイルで指定された\n"
                    + "JAR ファイルから META-INF/MANIFEST.MF の\n"
                    + "取得に失敗しました。\n"
                    + ">" + midletJarUrl + ": "
                    + findAttribute(jadAttributes, midletJarUrl).value;
                return ERROR_MANIFEST_UNREADABLE;
            }
            catch (Exception e1)
            {
                errorMessage = "JAD ファイルで指定された\n"
                    + "JAR ファイルから META-INF/MANIFEST.MF の\n"
                    + "取得に失敗しました。\n"
                    + ">" + midletJarUrl + ": "
                    + findAttribute(jadAttributes, midletJarUrl).value;
                return ERROR_MANIFEST_UNREADABLE;
            }
        }
        catch (Exception e2)
        {
            errorMessage =
                "JAD ファイルで指定された\n" +
                "JAR ファイルから META-INF/MANIFEST.MF の\n" +
                "取得に失敗しました。\n" +
                ">" + midletJarUrl + ": " +
                findAttribute(jadAttributes, midletJarUrl).value;

            return ERROR_MANIFEST_UNREADABLE;
        }
    }

    /**
     * Reads a local JAR's manifest by direct entry lookup, without the JAD, size or content
     * checks. If the entry is absent, manifestAttributes keeps its previous value; errors are only
     * printed.
     */
    public void loadJarManifest(File jarFile)
    {
        ZipFile zipf = null;
        try {
            zipf = new ZipFile(jarFile);
            ZipEntry ze = zipf.getEntry("META-INF/MANIFEST.MF");
            if (ze != null) {
                manifestAttributes = parseManifestStream(
                        new BufferedInputStream(
                        zipf.getInputStream(ze) ));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The ZipFile is closed whether or not parsing succeeded, and a failure to close is
            // ignored.
            try {
                if (zipf != null)
                    zipf.close();
            } catch (Exception ex) {
            }
        }
    }

    public String getManifestValue(String key)
    {
        // Yields null both when the key is absent and when no manifest was loaded, because
        // findAttribute accepts a null array.
        NamedValue a = findAttribute(manifestAttributes, key);
        if (a == null)
            return null;

        return a.value;
    }

    /**
     * 
     * JADから、MIDlet-Jar-URLを読み込みます。
     * @return MIDlet-Jar-URL の値。JAD が未ロード、または項目が無い場合は null。
     */
    public String getJarUrl()
    {
    	if (jadAttributes == null)
    		return null;
    	
    	NamedValue a = findAttribute(jadAttributes, "MIDlet-Jar-URL");
        if (a != null)
            return a.value;
        return null;
    }
    
    public byte[] getJarBytes()
    {
    	return jarBytes;
    }

    /**
     * URL（あるいは）ファイル名でjarをメモリに読み込みます。
     * @param url String value of URL.
     * @return 0 for successfull.
     * @return &lt; 0 for some issue.
     *             ERROR_JAR_UNLOADABLE: JAR ファイルがロードできない。
     *             ERROR_JAR_SIZE_MISMATCH: JADに記述されたサイズとDownloadしたJARは、一致しない。
     */
    private int downloadJar(String url)
    {
        try {
        	// A null URL, as when the JAD lacks MIDlet-Jar-URL, is reported the same way as a
        	// failed download.
        	if (url == null) {
        		errorMessage =
        				"JAD ファイルで指定された\n" +
        				"JAR ファイルがロードできません。\n" +
        				">" + midletJarUrl + ": " + url + "\n";
        		return ERROR_JAR_UNLOADABLE;
        	}
            URL jarUrl = null;
            if (url.toLowerCase().startsWith("http://") ||
                    url.toLowerCase().startsWith("https://") ||
                    url.toLowerCase().startsWith("file:///"))
                jarUrl = new URL(url);
            else if (url.charAt(0) == '/')
            {
                jarUrl = new URL(
                    jadUrl.getProtocol(),
                    jadUrl.getHost(),
                    jadUrl.getPort(),
                    url);
            }
            else
            {
                // The JAD path up to and including its last '/' is the directory, so a JAD read
                // from a local file keeps the file protocol and its own folder.
                jarUrl = new URL(
                    jadUrl.getProtocol(),
                    jadUrl.getHost(),
                    jadUrl.getPort(),
                    jadUrl.getPath().substring(0, jadUrl.getPath().lastIndexOf('/') + 1) +
                        url);
            }

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            BufferedOutputStream os = new BufferedOutputStream(bout);

            // The whole response is copied into memory in reads of up to 1000 bytes. The input is
            // closed in the finally even if a read throws, and that exception then ends as
            // ERROR_JAR_UNLOADABLE.
            BufferedInputStream bIn = new BufferedInputStream(jarUrl.openStream());
            byte[] buf = new byte[1000];
            int len = -1;

            try {
                while ((len = bIn.read(buf, 0, buf.length)) != -1)
                    os.write(buf, 0, len);
            } finally {
                bIn.close();
            }

            // Flushing moves the buffered tail into bout; without it toByteArray would miss the
            // last bytes.
            os.flush();
            // jarBytes is assigned before the size check, so getJarBytes still returns the data
            // after ERROR_JAR_SIZE_MISMATCH.
            jarBytes = bout.toByteArray();

            bout.close();

            int jarSize = 0;

            // A non-numeric MIDlet-Jar-Size leaves jarSize at 0, so any non-empty JAR then
            // mismatches. With MIDlet-Jar-Size 20480 and a 20479-byte download, the result is
            // ERROR_JAR_SIZE_MISMATCH.
            NamedValue a = findAttribute(jadAttributes, midletJarSize);
            try
            {
                jarSize = Integer.parseInt(a.value);
            }
            catch (Exception e1)
            {
                // 数値でない場合はサイズ 0 として比較する
            }

            if (jarBytes.length != jarSize)
            {
                errorMessage =
                    "JAD ファイルで指定されたサイズと\n" +
                    "JAR ファイルのサイズが異なります。\n" +
                    ">" + a.name + ": " + a.value + "\n" +
                    ">" + url + " " + jarBytes.length + " bytes";

                return ERROR_JAR_SIZE_MISMATCH;
            }
            else
                return 0;
        }
        catch (Exception e)
        {
            errorMessage =
                "JAD ファイルで指定された\n" +
                "JAR ファイルがロードできません。\n" +
                ">" + midletJarUrl + ": " + url + "\n";

            return ERROR_JAR_UNLOADABLE;
        }
    }

    /*
     * JAD を読み込み、JAR を取得して MANIFEST と照合します。
     * @param location JAD の URL またはファイル名。
     * @return int 0 for successfull.
     *             &lt;0 for some errors
     */
    public int loadDescriptor(String location)
    {
    	// The order is required: validateJad needs the JAD array, downloadJar needs jadUrl and
    	// MIDlet-Jar-Size, parseJarManifest needs jarBytes, and the last two steps need both
    	// arrays. The first negative code is returned unchanged and later steps are skipped.
    	int res = loadJad(location);
        if (res < 0)
            return res;
        
        if ((res = validateJad()) < 0)
        	return res;

        res = downloadJar(getJarUrl());

        if (res < 0)
            return res;
        
        res = parseJarManifest(jarBytes);
        if (res < 0)
        	return res;
        
        res = validateManifest();
        if (res < 0)
        	return res;
        
        res = mergeMidletEntries();
        if (res < 0)
        	return res;
        return 0;
    }

    /*
     * JADのファイルをロードします。
     *
     * @param url String value can be url or a file.
     * @return 0 when loaded successfully,
     * 				ERROR_JAD_UNREADABLE = load failed.
     */

    private int loadJad(String url) {
        try {
            jadUrl = null;
            if (
                url.toLowerCase().startsWith("http://") ||
                url.toLowerCase().startsWith("file:/")
            ) {
                jadUrl = new URL(url);
            } else {
                jadUrl = new URL(
                    "file:///" + new File(url).getAbsolutePath());
            }

            // The JAD is decoded as UTF-8, and the reader is closed even if parsing throws.
            BufferedReader jadReader = new BufferedReader(
                new InputStreamReader(jadUrl.openStream(), "UTF-8"));
            try {
                jadAttributes = parseAttributes(jadReader);
            } finally {
                jadReader.close();
            }
        } catch (Exception e1) {
            // Any exception, not only a missing file, produces this message and code.
            errorMessage =
            "指定された .jad ファイル(" + url + ")" +
            "が見つかりません。\n" +
            "ファイルの名前は正しいものですか？\n\n";
            return ERROR_JAD_UNREADABLE;
        }

        return 0;
    }
    
    /**
     * Parses a local JAD with FileReader, which uses the platform default charset rather than
     * UTF-8, and leaves jadUrl untouched. If the file cannot be opened, the exception is printed
     * and jadAttributes is unchanged.
     */
    public void loadJadFile(File file)
    {
    	try {
        	BufferedReader jadReader = new BufferedReader(
        			new FileReader(file));
        	try {
        		jadAttributes = parseAttributes(jadReader);
        	} finally {
        		jadReader.close();
        	}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    public String getJadValue(String key)
    {
    	// Yields null when no JAD was loaded or the key is absent.
    	NamedValue a = findAttribute(jadAttributes, key);
      if (a == null)
          return null;
      return a.value;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Extract Name-Value attribute pairs from a stream that contains manifest content.
     * @param is BufferedInputStream the input stream.
     * @return an array of NamedValue, that contains all the name-value pairs from the stream. 
     */
    public NamedValue[] parseManifestStream(BufferedInputStream is)
    {
        // Each complete line becomes a NamedValue split at its first colon. Lines with no colon,
        // or with a colon in the first position, are dropped. The name keeps any spaces while the
        // value is trimmed. Any exception makes the whole result null.
        try
        {
            Vector v = new Vector();

            ByteArrayOutputStream bl = new ByteArrayOutputStream();
            int b = -1;

            // Lines end at CR, LF or CR LF. The byte after the line end decides whether the line
            // goes on. Any byte other than a space ends the line and starts the next one. A space
            // is dropped and the text carries on,
            // so "MIDlet-1: Foo,\r\n /i.png" yields the value "Foo,/i.png".
            while ((b = is.read()) != -1)
            {
                if (b == '\r' || b == '\n')
                {
                    if (b == '\r')
                    {
                        // The mark/read/reset pair peeks one byte: a CR followed by LF consumes
                        // both, and a lone CR leaves the next byte unread.
                        is.mark(1);
                        if (is.read() != '\n')
                            is.reset();
                    }
                    is.mark(1);
                    // Peeks the first byte of the next line. When it starts a new line, the reset
                    // below puts it back. A space is consumed and dropped, and bl keeps its text
                    // so the continuation is appended to it.
                    int next = is.read();

                    // 行頭が空白なら継続行として前の行に連結する
                    if (next != ' ')
                    {
                        // An empty line decodes to "" and, having no colon, adds nothing.
                        String line = new String(bl.toByteArray(), "UTF-8");

                        int colon;
                        if ((colon = line.indexOf(':')) > 0)
                        {
                            v.add(new NamedValue(this,
                                line.substring(0, colon),
                                line.substring(colon+1, line.length()).trim()));
                        }

                        bl.reset();
                        // Without this reset the first byte of every new line would be lost.
                        is.reset();
                    }
                }
                else
                {
                    bl.write(b);
                }
            }

            // The last line has no line end after it and is decoded with the platform default charset,
            // whereas every earlier line is decoded as UTF-8.
            if (bl.size() > 0)
            {
                String line = new String(bl.toByteArray());

                if ((b = line.indexOf(':')) > 0)
                {
                    v.add(new NamedValue(this,
                        line.substring(0, b),
                        line.substring(b+1, line.length()).trim()));
                }
            }

            // With no attributes this is an empty array, unlike parseAttributes.
            NamedValue[] a = (NamedValue[])v.toArray(new NamedValue[0]);

            return a;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Read Name-Value attribute pairs from a reader that contains jad content into a list.
     * @param v Vector the list that receives the NamedValue units.
     * @param is BufferedReader the reader access the data input.
     */
    public void readAttributes(Vector v, BufferedReader is)
    {
    	// Each line is split at its first colon with the value trimmed; unlike
    	// parseManifestStream, continuation lines are not joined. An exception stops reading
    	// silently and keeps the pairs already added.
    	try
    	{
        	String line;

            while ((line = is.readLine()) != null)
            {
                int b;
                
                if ((b = line.indexOf(':')) > 0)
                {
                    v.add(new NamedValue(this,
                        line.substring(0, b),
                        line.substring(b + 1, line.length()).trim()));
                }
            }
    	}
    	catch (Exception e) {}
    }
    
    public NamedValue[] parseAttributes(BufferedReader is)
    {
        try
        {
            Vector v = new Vector();
            readAttributes (v, is);

            // With the one-element seed array, empty input returns an array holding one null
            // rather than an empty one. findAttribute skips null elements, so lookups on it just
            // return null.
            NamedValue[] a =
                (NamedValue[])v.toArray(new NamedValue[1]);

            return a;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Find a named attribute from an array of NamedValue
     * @param nvUnits NamedValue[] array of NamedValue units.
     * @param attrName String the name to find.
     * @return NamedValue the found unit, return null if not found.
     */
    protected NamedValue findAttribute(NamedValue[] nvUnits, String attrName)
    {
        // Linear, case-sensitive search. With duplicate names the first occurrence wins and later
        // ones are never seen.
        if (nvUnits == null || attrName == null)
            return null;

        for (int i = 0; i < nvUnits.length; i++)
        {
            if (nvUnits[i] != null &&
                nvUnits[i].name != null &&
                nvUnits[i].name.equals(attrName)
            )
            {
                return nvUnits[i];
            }
        }
        return null;
    }

    /**
     * Same search over a Vector; every element is cast to NamedValue and its name must be
     * non-null.
     */
    public NamedValue findAttributeInList(Vector attrList, String key)
    {
        if (attrList == null || key == null)
        	return null;

        NamedValue cmap = null;

        for (int i = 0; i < attrList.size(); i++)
        {
        	cmap = (NamedValue)attrList.get(i);
            if (cmap.name.equals(key))
                return cmap;
        }
        return null;
    }
    
    /**
     * JAD と MANIFEST の MIDlet-&lt;n&gt; 項目を統合します。
     * 同名の項目は JAD の値が優先されます。
     */
    private int mergeMidletEntries()
    {
        // Stays -1 if no numbered entry is found.
        int maxIndex = -1;

        Vector v = new Vector();

        for (int i = 0; i < manifestAttributes.length; i++)
        {
            NamedValue a = manifestAttributes[i];
            try
            {
            	// substring(7) drops the first seven characters, the length of "MIDlet-".
            	// "MIDlet-1" gives 1, while "MIDlet-Name" throws and is skipped, so only names
            	// whose tail parses as an integer take part.
            	int index = Integer.parseInt(a.name.substring(7, a.name.length()));
                v.add(a);
                if (index > maxIndex)
                    maxIndex = index;
            }
            catch (Exception e) {}
        }

        for (int i = 0; i < jadAttributes.length; i++)
        {
            NamedValue a = jadAttributes[i];
            try
            {
            	int index = Integer.parseInt(a.name.substring(7, a.name.length()));

                NamedValue b;
                // A JAD entry whose name also appears in the manifest replaces that manifest entry
                // at its position in v; otherwise it is appended, so the JAD value wins.
                if ((b = findAttribute(manifestAttributes, a.name)) != null)
                {
                    int c = v.indexOf(b);
                    if (c >= 0)
                    {
                        v.set(c, a);
                    }
                }
                else
                {
                    v.add(a);
                }
                if (index > maxIndex)
                    maxIndex = index;
            }
            catch (Exception e) {}
        }

        mergedAttributes = (NamedValue[])v.toArray(new NamedValue[0]);

        // A complete 1..n sequence has its largest index equal to its entry count. MIDlet-1 and
        // MIDlet-2 in the manifest plus MIDlet-3 in the JAD give 3 entries with maximum 3 and
        // pass. MIDlet-1 and MIDlet-3 give 2 entries with maximum 3 and fail.
        if (maxIndex != mergedAttributes.length)
        {
            errorMessage =
                "META-INF/MANIFEST.MF の\n" +
                "MIDlet-<n> 項目に異常があります\n";

            StringBuffer buf = new StringBuffer(errorMessage);

            for (int i = 0; i < mergedAttributes.length; i++)
            {
                buf.append(">" + mergedAttributes[i].name + ": " + mergedAttributes[i].value + "\n");
            }

            buf.append("\nMIDlet-<n> 項目の n は 1 から始まる連番です。\n");

            errorMessage = buf.toString();
            return ERROR_INVALID_ENTRY;
        }

        return 0;
    }

    public String getAttributeValue(String key)
    {
        // Only merged MIDlet-<n> entries are searched; other keys return null here and must be
        // read with getJadValue or getManifestValue.
        NamedValue a = findAttribute(mergedAttributes, key);
        return (a == null) ? null : a.value;
    }

    /* 
     * Manifest のメイン属性を NamedValue の配列に変換します。
     * @param manifest Input Manifest object.
     * @return NamedValue[] array.
     */
    public NamedValue[] attributesFromManifest(Manifest manifest)
    {
        // Only the main section is copied, each value trimmed. As in parseAttributes, an empty
        // main section yields a one-element array holding null.
        Vector v = new Vector();
        Attributes attributes = manifest.getMainAttributes();

        NamedValue a;

        for (Attributes.Name name : (Set<Attributes.Name>) (Set) attributes.keySet())
        {
            String value = attributes.getValue(name);

            a = new NamedValue(this, name.toString(), value.trim());
            v.add(a);
        }

        return (NamedValue[])v.toArray(new NamedValue[1]);
    }
    public void reset()
    {
    	// Clears the download and merge results and the message; jadAttributes, manifestAttributes
    	// and relaxed keep their values.
    	errorMessage = null;
        jadUrl = null;
        manifestUrl = null;
        jarBytes = null;
        mergedAttributes = null;
    }
    
    
    /**
     * 引き継いだManifestファイルのヘッダが有効かどうかを判断します。
     * @return 0 for successful, &lt;0 for any errors.
     */
    private int validateManifest()
    {
    	// Indexes 0..2 are also compared with the JAD below, and indexes 3 and 4 get the
    	// configuration and profile checks, so reordering this array changes which checks run.
    	String[] needs = {
    			midletName,
    			midletVendor,
    			midletVersion,
    			microEditionConfiguration,
    			microEditionProfile,
    			midlet1
    	};
    	NamedValue nv, nv0;
    	StringBuffer unfound = new StringBuffer();
    	
    	for (int i = 0; i < needs.length; i++)
    	{
    		nv = findAttribute(manifestAttributes, needs[i]);
    		if (nv == null)
    			unfound.append(needs[i] + "\n");
    	}

    	if (unfound.length() > 0)
    	{
    		errorMessage =
    				"META-INF/MANIFEST.MF に\n" +
    				unfound.toString() +
    				"の項目が存在しません。";
    		return ERROR_MISSING_MANIFEST_KEYS;
    	}
    	
    	nv = nv0 = null;
    	// Name, vendor and version must equal the JAD values exactly after trimming. On the
    	// loadDescriptor path validateJad has already required these JAD keys, so nv0 is found.
    	for (int i = 0; i < 3; i++)
    	{
    		nv0 = findAttribute(jadAttributes, needs[i]);
    		nv  = findAttribute(manifestAttributes, needs[i]);
    		
    		if (!nv.value.equals(nv0.value))
    		{
    			errorMessage = 
    					"JAD ファイルと META-INF/MANIFEST.MF で\n" +
    					"内容の異なる項目が存在します。\n" +
    					"jad>" + nv0.name + ": " + nv0.value + "\n" +
    					".MF>" + nv.name + ": "  + nv.value + "\n";
    			return ERROR_CONTENT_MISMATCH;
    		}
    	}

        nv = findAttribute(manifestAttributes, needs[3]);
        // The value must begin with "CLDC-1.0" and be at most 16 bytes in the platform default
        // charset: "CLDC-1.0" (8 bytes) passes and "CLDC-1.1" fails.
        if (!nv.value.startsWith("CLDC-1.0") ||
        	 nv.value.getBytes().length > 16)

        {
        	errorMessage =
	    				"META-INF/MANIFEST.MF の\n" + 
	    				needs[3] + " 項目に\n" +
	    				"異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + needs[3] + " 項目は CLDC-1.0 です。";
    		return ERROR_INVALID_ENTRY;
        }

        nv = findAttribute(manifestAttributes, needs[4]);
        // Same rule with "MIDP-1.0", so "MIDP-2.0" fails.
        if (!nv.value.startsWith("MIDP-1.0") ||
            nv.value.getBytes().length > 16)
        {
        	errorMessage =
	    				"META-INF/MANIFEST.MF の\n" + 
	    				needs[4] + " 項目に\n" +
	    				"異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + needs[4] + " 項目は MIDP-1.0 です。";
    		return ERROR_INVALID_ENTRY;
        }
        return 0;
    }

    /**
     * JADファイルのファイルフォーマットが正しいかどうかを判断します。
     * @return 0 for successful,  &lt;0 for any errors.
     */
    private int validateJad()
    {
    	// All five keys must be present before any format check runs, so later lookups of these
    	// keys always find an entry.
    	String[] needs = {
			    	midletName,
			    	midletVendor,
			    	midletVersion,
			    	midletJarUrl,
			    	midletJarSize
			};

    	NamedValue nv;
			StringBuffer unfound = new StringBuffer();
			
			// 1, 含まれるか
			for (int i = 0; i < needs.length; i++)
			{
				// Missing keys are collected so that one message lists all of them.
				nv = findAttribute(jadAttributes, needs[i]);
				if (nv == null)
					unfound.append(needs[i] + "\n");
			}

			if (unfound.length() > 0)
			{
				errorMessage =
						"JAD ファイルに\n" +
						unfound.toString() +
						"の項目が存在しません。";
				return ERROR_MISSING_JAD_KEYS;
			}

			// 2, wellformed....
    	nv = findAttribute(jadAttributes, midletName);
    	// String.getBytes uses the platform default charset, so the 16-byte limit depends on it:
    	// six characters that encode to three bytes each give 18 bytes and fail.
    	if (!relaxed) {
    	if (nv.value.length() == 0 ||
    			nv.value.getBytes().length > 16)
    	{
    		errorMessage =
	    				"JAD ファイルの " + midletName + " \n" + 
	    				"項目に異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + midletName + " は最大16bytesの文字列です。";
    		return ERROR_INVALID_LENGTH;
    	}

    	nv = findAttribute(jadAttributes, midletVendor);
    	if (nv.value.length() == 0 ||
    			nv.value.getBytes().length > 16)
    	{
    		errorMessage =
	    				"JAD ファイルの " + midletVendor + " \n" + 
	    				"項目に異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + midletVendor + " は最大16bytesの文字列です。";
    		return ERROR_INVALID_LENGTH;
    	}

    	// The JAR URL may be from 1 to 1024 bytes long.
    	nv = findAttribute(jadAttributes, midletJarUrl);
    	if (nv.value.length() == 0 ||
    			nv.value.getBytes().length > 1024)
    	{
    		errorMessage =
	    				"JAD ファイルの " + midletJarUrl + " \n" + 
	    				"項目に異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + midletJarUrl + " は最大16bytesの文字列です。";
    		return ERROR_INVALID_LENGTH;
    	}
    	}

    	// 3, Number
    	nv = findAttribute(jadAttributes, midletJarSize);
    	// Zero, negative and non-numeric sizes all give ERROR_INVALID_LENGTH, so downloadJar
    	// compares against a positive number.
    	try
    	{
    		if (Integer.parseInt(nv.value) <= 0)
    		{
	    		errorMessage =
		    				"JAD ファイルの " + midletJarSize + " \n" + 
		    				"項目に異常があります。\n" +
		    				">" + nv.name + ": " + nv.value + "\n" +
		    				"\n" + midletJarSize + " は０より大きい数値です。";
	    		return ERROR_INVALID_LENGTH;
	    	}
    	}
    	catch (Exception e) 
    	{
    		errorMessage =
    				"JAD ファイルの " + midletJarSize + " \n" + 
    				"項目に異常があります。\n" +
    				">" + nv.name + ": " + nv.value + "\n" +
    				"\n" + midletJarSize + " は０より大きい数値です。";
    		return ERROR_INVALID_LENGTH;
    	}

    	nv = findAttribute(jadAttributes, midletVersion);
    	if (!isValidVersion(nv.value))
    	{
    		errorMessage =
    				"JAD ファイルの " + midletVersion + " \n" + 
    				"項目に異常があります。\n" +
    				">" + nv.name + ": " + nv.value + "\n" +
    				"\n" + "MIDlet-Jar-Version は\n 0.0.0 ～ 99.99.99 の範囲の数値です。";
    		return ERROR_INVALID_LENGTH;
    	}

    	String[] needCond = {
    			midletCode,
    			midletNetwork,
    			midletImmediate,
    			midletCopyright,
    			midletResource,
    			midletResident
    	};

    	// 5, Y, N
    	for (int i = 0; i < needCond.length; i++)
    	{
    		// These flags are optional. When present, the value must be exactly "Y" or "N",
    		// case-sensitive, so "y" fails.
    		nv = findAttribute(jadAttributes, needCond[i]);
    		if (nv == null)
    			continue;

    		if (!(nv.value.equals("Y") || nv.value.equals("N")))
    		{
    			errorMessage =
    					"JAD ファイルの " + needCond[i] + " \n" + 
    					"項目に異常があります。\n" +
    					">" + nv.name + ": " + nv.value + "\n" +
    					"\n" + needCond[i] + " は Y または N です。";
    			return ERROR_INVALID_VALUE;
    		}
    	}

    	nv = findAttribute(jadAttributes, midletDataSize);
    	if (nv != null)
    	{
    		try
    		{
    			int i = Integer.parseInt(nv.value);
    			// 50 * 1024 = 51200 is the inclusive upper bound, and 0 is allowed.
    			if (i < 0 || i > 50 * 1024)
    			{
    	    		errorMessage =
    	    				"JAD ファイルの " + midletDataSize + " \n" + 
    	    				"項目に異常があります。\n" +
    	    				">" + nv.name + ": " + nv.value + "\n" +
    	    				"\n" + midletDataSize + " は０～５１２００までの数値です。";
    	    		return ERROR_INVALID_VALUE;
    			}   	    		
    		}
    		catch (Exception e)
    		{
	    		errorMessage =
	    				"JAD ファイルの " + midletDataSize + " \n" + 
	    				"項目に異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + midletDataSize + " は０～５１２００までの数値です。";
	    		return ERROR_INVALID_VALUE;
    		}
    	}

    	nv = findAttribute(jadAttributes, midletDescription);
    	if (nv != null)
    	{
    		// Measured in bytes of the platform default charset, like the other length limits.
    		if (nv.value.getBytes().length > 64)
    		{
	    		errorMessage =
	    				"JAD ファイルの " + midletDescription + " \n" + 
	    				"項目に異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + midletDescription + " は最大64bytesの文字列です。";
    			return ERROR_INVALID_VALUE;
    		}
    	}

   
    	nv = findAttribute(jadAttributes, midletIcon);
    	if (nv != null)
    	{
    		if (nv.value.getBytes().length > 64)
    		{
	    		errorMessage =
	    				"JAD ファイルの " + midletIcon + " \n" + 
	    				"項目に異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + midletIcon + " は最大64bytesの文字列です。";
    			return ERROR_INVALID_VALUE;
    		}
    	}

    	nv = findAttribute(jadAttributes, midletSave);
    	if (nv != null)
    	{
    		// MIDlet-Save also allows "X" besides "Y" and "N".
    		if (!(nv.value.equals("Y") || nv.value.equals("N") ||
    				nv.value.equals("X")))
    		{
    			errorMessage =
    					"JAD ファイルの " + midletSave + " \n" + 
    					"項目に異常があります。\n" +
    					">" + nv.name + ": " + nv.value + "\n" +
    					"\n" + midletSave + " は Y, X または N です。";
    			return ERROR_INVALID_VALUE;
    		}
    	}

    	nv = findAttribute(jadAttributes, midletOcl);
    	if (nv != null)
    	{
    		if (!isValidOcl(nv.value))
    		{
    			errorMessage =
	    				"JAD ファイルの " + midletOcl + " \n" + 
	    				"項目に異常があります。\n" +
	    				">" + nv.name + ": " + nv.value + "\n" +
	    				"\n" + midletOcl + " は\n Game-1.0.0 , JSCL-1.0.0 のいずれか、\n" +
	    				"あるいはその両方です。";
    			return ERROR_INVALID_VALUE;
    		}
    	}
    	
    	// Checks run in the order above, and the first failure sets errorMessage and ends
    	// validation.
    	return 0;
    }
}
