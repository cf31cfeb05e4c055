package com.brabetix.runtime;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

public class ResourceLocator {
    private static Hashtable resourceTable;

    static {
        Hashtable table = new Hashtable();
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("",
                "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("",
                "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("",
                "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("",
                "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        table.put("", "");
        resourceTable = table;
    }

    // Shifts every 7-bit character above code 11 by 11 positions, wrapping within 0..127.
    private static final String shiftCharacters(String text) {
        char[] chars = text.toCharArray();
        for (int i = chars.length - 1; i >= 0; i--) {
            char ch = chars[i];
            if (ch > '\u000b' && (ch | 0x7f) == 127) {
                chars[i] = (char) (ch + 11 & 0x7f);
            }
        }
        return new String(chars);
    }

    public static InputStream openResourceStream(Class owner, String path) {
        if (path == null) {
            return null;
        }
        InputStream stream = owner.getResourceAsStream(path);
        if (stream == null) {
            String extension = "";
            StringBuffer lookupKey = new StringBuffer();
            if (path.charAt(0) == '/') {
                path = path.substring(1, path.length());
            } else {
                String className = owner.getName();
                lookupKey.append(className.substring(0, className.lastIndexOf(46)));
            }
            int dotIndex = path.lastIndexOf(46);
            if (lookupKey.length() > 0) {
                lookupKey.append('.');
            }
            String baseName;
            if (dotIndex != -1) {
                baseName = path.substring(0, dotIndex).replace('/', '.').replace('\\', '.');
                lookupKey.append(baseName);
                extension = path.substring(dotIndex, path.length());
            } else {
                baseName = path.replace('/', '.').replace('\\', '.');
                lookupKey.append(baseName);
            }
            int nameIndex = baseName.lastIndexOf(46);
            if (nameIndex != -1) {
                baseName = baseName.substring(nameIndex + 1, baseName.length());
            }
            // Fall back to the relocated name registered for this resource, if any.
            String mapped = (String) resourceTable.get(shiftCharacters(lookupKey.toString()));
            if (mapped != null) {
                StringBuffer relocated = new StringBuffer();
                relocated.append('/');
                if (extension.equals("")) {
                    relocated.append(mapped.replace('.', '/'));
                } else {
                    int packageIndex = mapped.lastIndexOf(46);
                    if (packageIndex != -1) {
                        relocated.append(mapped.substring(0, packageIndex).replace('.', '/'));
                        relocated.append('/');
                        relocated.append(baseName);
                    } else {
                        relocated.append(baseName);
                    }
                }
                relocated.append(extension);
                String relocatedPath = relocated.toString();
                InputStream relocatedStream = owner.getResourceAsStream(relocatedPath);
                if (relocatedStream != null) {
                    return relocatedStream;
                }
                String backslashPath = relocatedPath.substring(1, relocatedPath.length()).replace('/', '\\');
                return owner.getResourceAsStream(new StringBuffer(String.valueOf('/')).append(backslashPath).toString());
            }
        }
        return stream;
    }

    public static URL findResourceUrl(Class owner, String path) {
        if (path == null) {
            return null;
        }
        URL resource = owner.getResource(path);
        if (resource == null) {
            String extension = "";
            StringBuffer lookupKey = new StringBuffer();
            if (path.charAt(0) == '/') {
                path = path.substring(1, path.length());
            } else {
                String className = owner.getName();
                lookupKey.append(className.substring(0, className.lastIndexOf(46)));
            }
            int dotIndex = path.lastIndexOf(46);
            if (lookupKey.length() > 0) {
                lookupKey.append('.');
            }
            String baseName;
            if (dotIndex != -1) {
                baseName = path.substring(0, dotIndex).replace('/', '.').replace('\\', '.');
                lookupKey.append(baseName);
                extension = path.substring(dotIndex, path.length());
            } else {
                baseName = path.replace('/', '.').replace('\\', '.');
                lookupKey.append(baseName);
            }
            int nameIndex = baseName.lastIndexOf(46);
            if (nameIndex != -1) {
                baseName = baseName.substring(nameIndex + 1, baseName.length());
            }
            // Fall back to the relocated name registered for this resource, if any.
            String mapped = (String) resourceTable.get(shiftCharacters(lookupKey.toString()));
            if (mapped != null) {
                StringBuffer relocated = new StringBuffer();
                relocated.append('/');
                if (extension.equals("")) {
                    relocated.append(mapped.replace('.', '/'));
                } else {
                    int packageIndex = mapped.lastIndexOf(46);
                    if (packageIndex != -1) {
                        relocated.append(mapped.substring(0, packageIndex).replace('.', '/'));
                        relocated.append('/');
                        relocated.append(baseName);
                    } else {
                        relocated.append(baseName);
                    }
                }
                relocated.append(extension);
                String relocatedPath = relocated.toString();
                URL relocatedResource = owner.getResource(relocatedPath);
                if (relocatedResource != null) {
                    return relocatedResource;
                }
                String backslashPath = relocatedPath.substring(1, relocatedPath.length()).replace('/', '\\');
                return owner.getResource(new StringBuffer(String.valueOf('/')).append(backslashPath).toString());
            }
        }
        return resource;
    }

    public ResourceLocator() {
        super();
    }
}
