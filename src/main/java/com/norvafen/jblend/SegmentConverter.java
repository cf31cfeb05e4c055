/*
 * Answers conversion requests through a session protocol: lookupIndex discards the previous result
 * and returns a new session number, isSelected is polled until it builds the segments, and
 * getLength, getItems and findPosition then read them. The result is either the whole input as one
 * segment or parsed from the string Jam.getName() returns, depending on the conversion mode and
 * Jam.getVersion(). The session number and segment list are static, so all instances share them
 * and each constructor resets both. Each method taking an id, except getLength, answers null, 0 or
 * false when it is not the latest session number.
 */
package com.norvafen.jblend;

import com.norvafen.jam.ErrorDisplay;
import com.norvafen.jam.Jam;
import com.norvafen.jam.MainFrame;

import java.util.StringTokenizer;
import java.util.Vector;

public class SegmentConverter implements ItemSource {
    String lastText;
    static int sessionId;
    static Vector segments;

    /**
     * In conversion mode 1 the text also goes to Jam.setTitle; the returned number is 1 for the
     * first call after construction.
     */
    public int lookupIndex(String text) {
        int ci = Jam.current().getConversionMode();
        for( int i = 0; i < segments.size(); i++ ) {
            ((StringList)segments.elementAt(i)).clear();
        }
        if( segments.size() > 0 ) {
            segments.removeAllElements();
        }
        if( ci == 1 ) {
            Jam.setTitle(text);
        }
        sessionId++;
        lastText = new String(text);
        return sessionId;
    }

    /**
     * In mode 0 the whole text becomes one segment whose index is its length. Otherwise
     * ";;a;b;2;;c;1;;" yields candidates [a, b] with index 2 and [c] with index 1, since the
     * closing ";;" of one segment opens the next.
     */
    public void buildSegments() {
        if( Jam.current().getConversionMode() == 0 ) {
            StringList sl = new StringList();
            sl.add(lastText);
            sl.index = lastText.length();
            segments.addElement(sl);
            return;
        }
        String temp = Jam.getName();
        int length = temp.length();
        // segments are separated by ";;", each listing its candidates by ';' and ending with its length
        for( int pos = 0; pos < length; ) {
            int ps = temp.indexOf(";;", pos);
            if( ps == -1 ) {
                break;
            }
            ps += 2;
            pos = temp.indexOf(";;", ps);
            if( pos == -1 ) {
                break;
            }
            String element = temp.substring(ps, pos);
            StringList sl = new StringList();
            StringTokenizer pdu = new StringTokenizer(element, ";");
            while( pdu.hasMoreTokens() ) {
                sl.add(pdu.nextToken());
            }
            String index = sl.get(sl.size() - 1);
            // A last token that is not a number throws NumberFormatException out through
            // isSelected.
            sl.index = new Integer(index);
            sl.remove(sl.size() - 1);
            segments.addElement(sl);
        }
        // An empty or unparsable string falls back to the whole text as one segment.
        if( segments.size() == 0 ) {
            StringList sl = new StringList();
            sl.add(lastText);
            sl.index = lastText.length();
            segments.addElement(sl);
        }
    }

    /**
     * Copies the candidates of segment index into a new array; a stale session, an index out of
     * range or a segment with no candidates gives null.
     */
    public String[] getItems(int id, int index) {
        if( sessionId != id ) {
            return null;
        }
        if( index >= segments.size() || index < 0 ) {
            return null;
        } else {
            StringList list = (StringList)segments.elementAt(index);
            String rs[];
            if( list.size() > 0 ) {
                rs = new String[list.size()];
                for( int i = 0; i < list.size(); i++ ) {
                    rs[i] = list.get(i);
                }
                return rs;
            } else {
                return null;
            }
        }
    }

    /**
     * Same copy for segment 0 only, without the range check getItems makes.
     */
    public String[] getRow(int id) {
        if( sessionId != id ) {
            return null;
        }
        String rs[];
        StringList list = (StringList)segments.elementAt(0);
        if( list.size() > 0 ) {
            rs = new String[list.size()];
            for( int i = 0; i < list.size(); i++ ) {
                rs[i] = list.get(i);
            }
            return rs;
        } else {
            return null;
        }
    }

    /**
     * Builds the result as a side effect: mode 0 shows error code 19 and builds the single
     * segment, otherwise only a Jam.getVersion() of 1 builds the parsed one. Both paths ask the
     * main frame for focus; false makes convertText in ImeUi wait and poll again.
     */
    public boolean isSelected(int id) {
        if( sessionId != id ) {
            return false;
        }
        int method = Jam.getVersion();
        int dsRc = Jam.current().getConversionMode();
        if( dsRc == 0 ) {
            ErrorDisplay.showErrorCode(19);
            buildSegments();
            ((MainFrame)Jam.getFrame()).requestFocus();
            return true;
        }
        if( method == 1 ) {
            buildSegments();
            ((MainFrame)Jam.getFrame()).requestFocus();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the stored index halved by integer division, e.g. 7 gives 3; a stale session, a bad
     * index or an empty segment gives 0.
     */
    public int findPosition(int id, int index) {
        if( sessionId != id ) {
            return 0;
        }
        if( index >= segments.size() || index < 0 ) {
            return 0;
        } else {
            StringList list = (StringList)segments.elementAt(index);
            if( list.size() > 0 ) {
                return list.index / 2;
            } else {
                return 0;
            }
        }
    }

    /**
     * Same halved index, for segment 0.
     */
    public int getSize(int id) {
        if( sessionId != id ) {
            return 0;
        }
        StringList list = (StringList)segments.elementAt(0);
        if( list.size() > 0 ) {
            return list.index / 2;
        } else {
            return 0;
        }
    }

    /**
     * Counts the segments of whatever was built last, whatever the id.
     */
    public int getLength(int id) {
        return segments.size();
    }

    /**
     * Same clearing lookupIndex does, without starting a session.
     */
    public void clearSegments() {
        for( int i = 0; i < segments.size(); i++ ) {
            ((StringList)segments.elementAt(i)).clear();
        }

        if( segments.size() > 0 ) {
            segments.removeAllElements();
        }
    }

    public boolean isValid(int id) {
        if( sessionId != id ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Replaces the shared static list and counter, so results held for earlier sessions are lost.
     */
    public SegmentConverter() {
        segments = new Vector();
        sessionId = 0;
    }
}
