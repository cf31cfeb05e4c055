/*
 * Holds an INI-style file in memory as titled sections of key=value attributes, keeping comment
 * lines and blank lines so that a read followed by a save carries them over. read parses the file
 * named in the constructor and adds sections; save writes toString() back to that same path.
 * Sections sit in a TreeMap, so they are written in title order, while attributes keep insertion
 * order in a LinkedHashMap. Multi-line values use a "{" ... "}" block that formatAttribute writes
 * and read parses. The typed getters fall back to a caller default when the section or value is
 * missing.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IniFileEntity {
    private String iniName = "";
    private BufferedWriter writer;
    private BufferedReader reader;
    /**
     * Title to IniSection, sorted by title, so saved section order can differ from the order in
     * the file.
     */
    private Map sections = new TreeMap();
    private File iniFile;

    public IniFileEntity(String name) {
        iniName = name;
        iniFile = new File(iniName);
    }

    public IniSection getSection(String title) {
        try {
            // TreeMap.get throws NullPointerException for a null title; that case returns null,
            // the same as an unknown title.
            return (IniSection) sections.get(title);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public void addSection(IniSection section) {
        // A section with an existing title replaces the earlier one and drops its attributes.
        sections.put(section.getTitle(), section);
    }

    public String getName() {
        return iniName;
    }

    public void setSectionAttribute(String sectionTitle, String key, String value) {
        // The section is created on first use, so setting never fails for an unknown title.
        IniSection sec = getSection(sectionTitle);
        if (sec == null) {
            sec = new IniSection(sectionTitle);
            addSection(sec);
        }
        sec.setAttribute(key, value);
    }

    public String getSectionAttribute(String sectionTitle, String key) {
        IniSection sec = getSection(sectionTitle);
        if (sec == null) {
            return null;
        }

        return sec.getAttribute(key);
    }

    public boolean getSectionAttributeBool(String sectionTitle, String key, boolean defValue) {
        IniSection sec = getSection(sectionTitle);
        if (sec == null) {
            return defValue;
        }
        // A missing or empty value yields the default as "true" or "false"; only "yes" or "true"
        // in any case give true, so "1" or "on" read as false.
        return (sec.getAttribute(key, defValue + "").equalsIgnoreCase("yes") || sec.getAttribute(key, defValue + "").equalsIgnoreCase("true"));
    }

    public String getSectionAttributeStr(String sectionTitle, String key, String defValue) {
        IniSection sec = getSection(sectionTitle);
        if (sec == null) {
            return defValue;
        }
        return sec.getAttribute(key, defValue);
    }

    public int getSectionAttributeInt(String sectionTitle, String key, int defValue) {
        IniSection sec = getSection(sectionTitle);
        if (sec == null) {
            return defValue;
        }
        try {
            // An empty value gives the default, and so does a non-numeric one such as "12a".
            return Integer.parseInt(sec.getAttribute(key, defValue + ""));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String toString() {
        String out = "";
        Object[] sec = sections.keySet().toArray();
        for (int i = 0; i < sec.length; i++) {
            // Each section string ends in "\n" and another "\n" is appended, leaving a blank line
            // between sections.
            out += getSection((String) sec[i]).toString() + "\n";
        }
        if (out.endsWith("\n\n")) {
            // Trims the doubled newline after the last section, e.g. "[a]\nk=v\n\n" becomes
            // "[a]\nk=v\n".
            out = out.substring(0, out.length() - 1);
        }
        return out;
    }

    public void save() throws IOException {
        File file = new File(iniName);
        try {
            // FileWriter replaces the file's contents. A failed flush throws; errors on close are
            // ignored.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(toString());
            writer.flush();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public void read() throws IOException {
        String line = "";
        String key = "";
        String value = "";
        boolean leave = false;
        String comment = "";
        IniSection sec = null;
        try {
            // FileReader decodes with the platform default charset.
            reader = new BufferedReader(new FileReader(iniFile));
            line = reader.readLine();
            while (line != null) {
                if (line.length() > 0) {
                    if (line.charAt(0) == '[') {
                        // The blank line separating sections is written again by toString().
                        if ((sec != null) && comment.startsWith("\n")) {
                            comment = comment.substring(1);
                        }
                        // The title is the text between the first character and the last "]", e.g.
                        // "[Main] ;x" gives "Main"; a header without "]" makes substring throw.
                        sec = new IniSection(line.substring(1, line.lastIndexOf("]")));
                        // Comment and blank lines gathered above the header become the section's
                        // leading comment.
                        sec.setComment(comment);
                        comment = "";
                        addSection(sec);
                    } else if (line.charAt(0) == ';' || line.charAt(0) == '#') {
                        // The line break is kept so the comment is written out verbatim.
                        comment += line + "\n";
                    } else {
                        // Splits at the first "=", so "a=b=c" gives key "a" and value "b=c"; a
                        // line without "=" makes substring throw.
                        key = line.substring(0, line.indexOf("="));

                        value = line.substring(line.indexOf("=") + 1);
                        // Following lines are joined with "\n" until a line starting with "}" or
                        // end of file, and inner empty lines are kept: "k={", "a", "", "b", "}"
                        // gives "a\n\nb".
                        if ((value.length() > 0) && (value.charAt(0) == '{')) {
                            line = reader.readLine();
                            leave = false;
                            value = "";
                            if (line == null) {
                                leave = true;
                            } else if (line.length() != 0) {
                                leave = (line.charAt(0) == '}');
                            }
                            while (!leave) {
                                if (!value.equals("")) {
                                    value += "\n";
                                }
                                value += line;
                                line = reader.readLine();
                                if (line == null) {
                                    leave = true;
                                } else if (line.length() != 0) {
                                    leave = (line.charAt(0) == '}');
                                }
                            }
                        }
                        // The pending comment belongs to this key and is reset so it is not
                        // attached again.
                        sec.setAttribute(key, value, comment);
                        comment = "";
                    }
                } else {
                    // A blank line is stored as "\n" in the pending comment so the spacing
                    // survives a save.
                    comment += "\n";
                }
                line = reader.readLine();
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public class IniSection {
        private String title;
        private Map attributes;
        private String comment;
        private Map comments;

        public IniSection(String title) {
            this.title = title;
            // Insertion order is kept; setAttribute removes before putting, so re-setting a key
            // moves it to the end.
            attributes = new LinkedHashMap();
            comments = new LinkedHashMap();
            comment = "";
        }

        public String getTitle() {
            return title;
        }

        public String getAttribute(String key) {
            return (String) attributes.get(key);
        }

        public String getAttributeComment(String key) {
            // Returns "" rather than null so toString can concatenate it directly.
            String comment = (String) comments.get(key);
            if (comment == null) {
                return "";
            } else {
                return comment;
            }
        }

        public void removeAttribute(String key) {
            attributes.remove(key);
        }

        public void removeAttributeComment(String key) {
            comments.remove(key);
        }

        /**
         * Returns, in insertion order, the keys whose value equals the given string; an empty
         * array when none match.
         */
        public String[] findKeys(String value) {
            List keyList = new LinkedList();
            Set<String> keys = attributes.keySet();
            for (String key : keys){
                if (this.getAttribute(key).equals(value)){
                    keyList.add(key);
                }
            }
            return (String[]) keyList.toArray(new String[0]);
        }

        public String getAttribute(String key, String def) {
            // Null and empty values both give the default.
            return attributes.get(key) == null ? def
                    : ((String) attributes.get(key)).equals("") ? def
                            : (String) attributes.get(key);
        }

        public int getAttribute(String key, int def) {
            try {
                return Integer.parseInt(getAttribute(key, def + ""));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean getAttribute(String key, boolean def) {
            // Only "true" in any case counts, so "yes" gives false here, unlike
            // getSectionAttributeBool.
            return getAttribute(key, def + "").equalsIgnoreCase("true");
        }

        public void setAttribute(String key, String value) {
            setAttribute(key, value, "");
        }

        public void setAttribute(String key, String value, String comment) {
            // Removing first moves the key to the end of the order; a plain put would keep its old
            // position.
            attributes.remove(key);
            attributes.put(key, value);
            // An empty comment leaves any earlier comment in place, so setAttribute(key, value)
            // keeps the comment read from the file.
            if (!comment.equals("")) {
                comments.remove(key);
                comments.put(key, comment);
            }
        }

        public void setAttribute(String key, int value) {
            setAttribute(key, value + "");
        }

        public String toString() {
            String out = "";
            String[] attrs = (String[]) attributes.keySet().toArray(new String[0]);
            out += comment;
            out += "[" + title + "]" + "\n";
            for (int i = 0; i < attrs.length; i++) {
                // Keys holding null values are left out of the output.
                if (this.getAttribute(attrs[i]) != null) {
                    out += this.getAttributeComment(attrs[i]) + attrs[i] + "=" + formatAttribute(this.getAttribute(attrs[i])) + "\n";
                }
            }
            return out;
        }

        private String formatAttribute(String att) {
            // Values containing a newline or starting with "{" are written as a "{" ... "}" block,
            // which read turns back into the same value.
            return ((att.lastIndexOf("\n") != -1) || att.startsWith("{")) ? "{\n" + att + "\n}" : att;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getComment() {
            return this.comment;
        }
    }
}
