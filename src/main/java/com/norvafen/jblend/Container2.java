/*
 * Connects a native engine, loaded from the JniComm library in the constructor, to the Swing-side
 * host: the launcher, a drawing canvas, soft keys, a file buffer store, an HTTP manager, a widget
 * toolkit and a text editor. A launch runs launch, then validateDescriptor, query and
 * checkJarClasses, then launchMidlet. launchMidlet builds the subsystems in initSubsystems and
 * passes the URL, the arguments and the memory size to the engine. Failures from the descriptor,
 * jar and engine checks are shown through ErrorDisplay and returned as codes. Host input then
 * reaches the engine either through postEvent, which drops events until native init has finished,
 * or through direct calls such as pressButton's. In the other direction, the argument-less
 * handlers read their inputs from fields such as originX, posY, regionW, originY, textBytes or
 * displayWidth and leave their outcome in lastResult, so those fields must be set before the call
 * and read after it.
 */
package com.norvafen.jblend;

import com.norvafen.jam.DisplayConfig;
import com.norvafen.jam.ErrorDisplay;
import com.norvafen.jam.Jam;
import com.norvafen.jam.MainFrame;
import com.norvafen.jam.MidletDescriptorLoader;
import com.norvafen.jam.StatusBar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Container2 {
  public static final int CODE_3 = 3;
  public static final int CODE_2 = 2;
  public static final int CODE_1 = 1;
  public static final int CODE_0 = 0;
  public static final int CODE_NEG1 = -1;
  public static final int CODE_11 = 11;
  public static final int CODE_10 = 10;
  public static final int CODE_9 = 9;
  public static final int CODE_8 = 8;
  public static final int CODE_7 = 7;
  public static final int CODE_6 = 6;
  public static final int CODE_5 = 5;
  public static final int CODE_4 = 4;
  public static final int CODE_3B = 3;
  public static final int CODE_2B = 2;
  public static final int CODE_1B = 1;
  public static final int CODE_0B = 0;
  public static final int CODE_23 = 23;
  public static final int CODE_22 = 22;
  public static final int CODE_21 = 21;
  public static final int CODE_20 = 20;
  public static final int CODE_19 = 19;
  public static final int CODE_18 = 18;
  public static final int CODE_17 = 17;
  public static final int CODE_16 = 16;
  public static final int CODE_MAX16 = 65535;
  public static final int CODE_NEG1B = -1;
  public static final int CODE_321 = 321;
  public static final int CODE_320 = 320;
  public static final int CODE_221 = 221;
  public static final int CODE_14 = 14;
  public static final int CODE_13 = 13;
  public static final int CODE_11B = 11;
  public static final int CODE_10B = 10;
  public static final int CODE_9B = 9;
  public static final int CODE_8B = 8;
  public static final int CODE_7B = 7;
  public static final int CODE_6B = 6;
  public static final int CODE_5B = 5;
  public static final int CODE_4B = 4;
  public static final int CODE_3C = 3;
  public static final int CODE_2C = 2;
  public static final int CODE_1C = 1;
  public static final int CODE_221B = 221;
  public static final int CODE_4C = 4;
  public static final int CODE_3D = 3;
  public static final int CODE_2D = 2;
  public static final int CODE_1D = 1;
  public static final int CODE_0C = 0;
  /**
   * True while the input method is shown. showTextInput, showFepDebug and setActive set it,
   * closeTextInput and hideFep clear it, and isEditing reports it.
   */
  private boolean running = false;
  /**
   * Set when launchMidlet starts; recordElapsed measures from it.
   */
  private long startTime;
  private LowGraphicsPanel canvas;
  private GuiToolkit screen;
  private TextEditor textEditor;
  private HttpManager httpManager;
  private SoftKeyPanel softKeyPanel;
  private FileBufferStore fileBufferStore;
  private SegmentConverter conversionService;
  /**
   * Copied from Jam.getLaunchState by readPlatformType.
   */
  private int platformType;
  private TextBox textBox;
  /**
   * Suspend state: suspendApp sets it to 1, and resumeApp and prepare set it to 0.
   */
  private int state2;
  private byte[] seedData;
  private int extraStatus;
  private int pathLength;
  /**
   * Shift_JIS bytes of the launch URL or the file name, written by launchMidlet and loadFileName.
   * If encoding fails, the earlier value is kept.
   */
  private byte[] pathBytes;
  private int appVersion;
  private int contentLen;
  private int unusedAN;
  private byte[] unusedAM;
  /**
   * Text of the URL that downloadJar opens.
   */
  private byte[] urlBytes;
  /**
   * Filled by readStream; downloadJar compares it by identity to tell whether a read completed.
   */
  private byte[] downloadBytes;
  /**
   * Image data from loadResource or a buffer from setResource; only loadResource also updates
   * resourceLength.
   */
  private byte[] resourceData;
  private int resourceLength;
  private int initState;
  /**
   * Shared result slot: most argument-less handlers store their return value here instead of
   * returning it.
   */
  private int lastResult;
  private int lastEvent;
  private int startResult;
  /**
   * Selects the widget family in dispatchGuiCommand, and is also the id that play, loadData,
   * setMode, setResult and setImageBuffer pass to a().
   */
  private int guiCommand;
  private int paramA;
  private int paramB;
  private int paramC;
  private int paramD;
  private int keyCodeA;
  private int keyCodeB;
  private int dimensionLength;
  private byte[] encodedBytes;
  private int encodedLength;
  private int keyTableB;
  private int softKeyIndex; private char unusedChar;
  private int lineStyle;
  private byte[] dimensionBytes;
  private byte[] imageBytes;
  /**
   * rectD, rectC, rectB and rectA hold the face, size, style and extra values of a FontSpec, in
   * that order, for pushRect, pullRect and the font readers.
   */
  private int rectA;
  private int rectB;
  private int rectC;
  private int rectD;
  private int arcAngle;
  private int startAngle;
  private int arcHeight;
  private int arcWidth;
  private int lineY2;
  private int lineX2;
  private int lineY1;
  private int lineX1;
  private LayoutMetrics geometry;
  private int stateA;
  private int stateB;
  private int stateC;
  private int stateD;
  private int stateE;
  private int stateF;
  private int stateG;
  private int stateH;
  private int stateI;
  /**
   * originX, posY, regionW and originY act as x, y, width and height for the rectangle, clip,
   * offscreen and input-method operations.
   */
  private int posY;
  private int originX;
  private int originY;
  private int regionW;
  private int destY;
  private int destX;
  private int srcY;
  private int srcX;
  private byte[] decodedData;
  private int regionH;
  /**
   * regionX and regionH act as the width and height for arcs, raw images and pixel blits, in place
   * of regionW and originY.
   */
  private int regionX;
  private int bufferMode;
  private int rawImageParam;
  private int rawImageId;
  private int pixelBufferParam;
  private int pixelBufferId;
  private int unusedAR;
  private byte[] softKey4;
  private byte[] softKey3;
  private byte[] softKey2;
  private byte[] softKey1;
  private byte[] softKey0;
  private byte[] softKeyData;
  private int unusedD;
  private byte[] dataBuffer;
  private int displayWidth;
  private int widthPx;
  private int heightPx;
  /**
   * Passed to the HTTP manager's readResponse and readData.
   */
  private byte[] keyTable;
  private int unusedE;
  private int requestBodyLength;
  private int requestMethod;
  private byte[] requestHeaders;
  private byte[] requestUrl;
  private int menuId;
  private int unusedJ;
  private int fileOffset;
  private int pendingY;
  private int pendingX;
  private int pendingW;
  private int pendingH;
  private byte[] screenData;
  private byte[] textBytes;
  private int unusedL;
  /**
   * Holds one line of appendChar output; the constructor sizes it at 102400 bytes.
   */
  private byte[] lineBuffer;
  private int bufferPos;
  private PanelState panelState;
  /**
   * Set to true only after native init in the constructor; postEvent checks it.
   */
  private boolean loaded;
  private Thread workerThread;
  private boolean fepFirstFlag;
  private boolean fepSecondFlag;
  private int fepModeHex;
  private int fepFlagsHex;
  private int fepCount;
  private int fileType;
  private int filePathLength;
  private byte[] filePathBytes;
  private int pendingKind;
  private int unusedB;
  private int unusedA;
  private int unusedC;
  private File jarFile;
  private int appRevision;
  private int eventId;
  private int pendingFlag;
  private byte[] nameBytes;
  private byte[] unusedAT;
  private byte[] unusedAU;
  private byte[] unusedAV;
  private int unusedAS;
  private short[] unusedShorts;
  private byte[] panelBytes;
  private int panelBytesLength;
  /**
   * recordElapsed stores a duration in elapsedB, and recordStart stores an absolute time in the
   * same field.
   */
  long elapsedA;
  long elapsedB;
  /**
   * 0 after pauseApp or resetEngine, 1 after a successful launch, 2 after resumeApp, 3 after
   * suspendApp.
   */
  private int emuState;
  private int appState;
  private int exitCode;
  private int textMode;
  private Telephony telephony = new Telephony();
  private PolygonEngine polygonEngine = new PolygonEngine();

  /**
   * Sets the suspend state and notifies the engine before the caret blink and the toolkit timer
   * stop, so nothing on the UI side keeps running while suspended.
   */
  public void suspendApp(int mode) {
    this.setState(1);
    this.h(mode);
    this.emuState = 3;
    if (this.textEditor != null) {
      this.textEditor.pauseBlink();
    }

    if (this.screen != null) {
      this.screen.stopTimer();
    }

  }

  public void pauseApp(int mode) {
    // Input is closed first, so the editor's onExit and onCommand run with the current textBox
    // before the engine is paused through g.
    this.closeTextInput();
    this.g(mode);
    this.emuState = 0;
  }

  /**
   * Returns 0 on success, or the engine's error code after it has been shown. Each call builds a
   * fresh canvas, toolkit, editor and HTTP manager through initSubsystems.
   */
  public int launchMidlet(int appMode, String path, String args) {
    this.initSubsystems();
    this.startTime = System.currentTimeMillis();
    String url = this.toFileUrl(path);
    int result = -1;
    if (url != null) {
      try {
        // pathBytes holds the Shift_JIS form of the URL. The engine call below gets
        // url.getBytes(), encoded with the platform default charset.
        this.pathBytes = url.getBytes("SJIS");
        this.pathLength = this.pathBytes.length;
      } catch (Exception e) {
      }

      // Launch state 1 means the launcher panel is in use; its argument text is copied to
      // panelBytes, and the panel is switched to running.
      if (Jam.getLaunchState() == 1) {
        this.panelBytes = Jam.getPanel().getLaunchArgsText().getBytes();
        this.panelBytesLength = this.panelBytes.length;
      }

      if (Jam.getLaunchState() == 1) {
        Jam.getPanel().setRunningState();
      }

      byte[] argBytes = null;
      if (args != null) {
        // Arguments are trimmed; when args is null, null goes to the engine.
        argBytes = args.trim().getBytes();
      }

      result = this.a(appMode, url.getBytes(), argBytes, DisplayConfig.memoryBytes);
      if (result != 0) {
        // Codes -1 through -16 also reset the run mode to 0; other nonzero codes leave the run
        // mode as it was. For example, -3 resets it, while 5 does not, and both are shown as
        // errors.
        if (result == -1 || result == -2 || result == -3 || result == -4 || result == -5 || result == -6 || result == -7 || result == -8 || result == -9
            || result == -10 || result == -11 || result == -12 || result == -13 || result == -14 || result == -15 || result == -16) {
          Jam.setRunMode(0);
        }

        Jam.requestFrameFocus();
        ErrorDisplay.showErrorAndStop(result);
        Jam.setRunning();
      } else {
        // Run mode 1 is what pressButton and releaseButton test before they forward keys.
        Jam.setRunMode(1);
        this.emuState = 1;
      }
    }

    return result;
  }

  public int launchSimple(int appMode, String path) {
    return this.launchMidlet(appMode, path, null) ;
  }

  public void showTextInput(TextBox txtBox, int x, int y, int width, int height, String text, int count, boolean firstFlag, boolean secondFlag,
      int modeHex, int flagsHex) {
    // running and textBox are recorded even when there is no textEditor to show the input method on.
    this.running = true;
    this.textBox = txtBox;
    if (this.textEditor == null) {
      return;
    }

    this.textEditor.setEnabled(true);
    // The text goes as bytes in the default charset; count and the mode and flag values pass
    // through unchanged.
    this.canvas.showFepWithFlags(x, y, width, height, text.getBytes(), count, firstFlag, secondFlag, modeHex, flagsHex);
    this.textEditor.repaint();
  }

  public void setSeedData(byte[] seed) {
    this.seedData = seed;
  }

  public void setConsole(TextEditor textEditor) {
    this.textEditor = textEditor;
  }

  public void setState(int param) {
    this.state2 = param;
  }

  public void sendMessage(int param, String message) {
    if(softKeyPanel != null) {
      softKeyPanel.setSoftKeyLabel(message, param);
    }
  }

  public void loadResource(int segmentId) {
    // The image data is copied by reference, and resourceLength follows its size.
    this.resourceData = Jam.getJblendEngine().getImageData(segmentId);
    this.resourceLength = this.resourceData.length;
  }

  public void setCanvas(LowGraphicsPanel canvas) {
    this.canvas = canvas;
  }

  public void setFileOffset(int param) {
    this.fileOffset = param;
  }

  public void setLaunchPath(String path) {
    // A new path restarts the offset at 0 before its Shift_JIS bytes are stored and d is called
    // with the path.
    this.fileOffset = 0;

    try {
      this.filePathBytes = path.getBytes("SJIS");
      this.filePathLength = this.filePathBytes.length;
    } catch (Exception e) {
    }

    this.d(path);
  }

  public void setFileType(int param) {
    this.fileType = param;
  }

  public void setResource(byte[] buffer) {
    // null becomes an empty array. Otherwise a zero byte is appended: a 3-byte buffer gives a
    // 4-byte array whose last byte is 0.
    if(buffer == null) {
      this.resourceData = new byte[0];
    } else {
      this.resourceData = new byte[buffer.length + 1];
      System.arraycopy(buffer, 0, this.resourceData, 0, buffer.length);
      this.resourceData[buffer.length] = 0;
    }
  }

  public void setStorage(HttpManager httpManager) {
    this.httpManager = httpManager;
    // The manager gets this object as its owner, so it can report request events back through
    // onEvent.
    this.httpManager.setOwner(this);
  }

  /**
   * Scans from the end, so the index of the last matching line wins. The match is case-sensitive,
   * and -1 means no line starts with prefix.
   */
  private int lastIndexOfPrefix(Vector lines, String prefix) {
    for (int i = lines.size() - 1; i >= 0; i--) {
      final String line = (String) lines.get(i);
      if (line.startsWith(prefix)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Like lastIndexOfPrefix, but returns a copy of the last matching line, or null.
   */
  private String findWithPrefix(Vector lines, String prefix) {
    for (int i = lines.size() - 1; i >= 0; i--) {
      final String line = (String) lines.get(i);
      if (line.startsWith(prefix)) {
        return new String(line);
      }
    }
    return null;
  }

  /**
   * This undoes suspendApp: blinking and timers resume, and press flags are cleared so no key
   * stays marked as held.
   */
  public void resumeApp(int x, int y) {
    // f is called with the coordinates before the suspend state is cleared and the UI parts
    // restart.
    this.f(x, y);
    this.setState(0);
    this.emuState = 2;
    if (this.textEditor != null) {
      this.textEditor.resumeBlink();
    }

    if (this.screen != null) {
      this.screen.resume();
    }

    if(panelState != null) {
      panelState.reset();
    }

  }

  /**
   * Each call stores the low byte of c. CR is stored but never ends a line; LF logs the line
   * through Jam.log and empties the buffer.
   */
  public void appendChar(int c) {
    this.lineBuffer[bufferPos++] = (byte) (c & 0xFF);
    if (c != 13) {
      if (c == 10) {
        // The logged text drops the stored LF and a CR stored just before it. For "ab\r\n",
        // bufferPos is 4 and "ab" is logged.
        int end = bufferPos - 1;
        if (end > 0 && this.lineBuffer[end - 1] == 13) {
          end--;
        }
        Jam.log(1, new String(this.lineBuffer, 0, end));
        bufferPos = 0;
      } else if (bufferPos > 512 && (c < 129 || c > 159) && (c < 224 || c > 239) && (c < 240 || c > 252)) {
        Jam.log(1, new String(this.lineBuffer, 0, bufferPos));
        bufferPos = 0;
      }
    }
  }

  /**
   * Returns 0 when the descriptor and its jar agree, 1 to 8 for the first failed check (also shown
   * through ErrorDisplay), or 999 when reading or parsing throws. Only on success does jarFile
   * point at the jar.
   */
  public int validateDescriptor(File descriptor) {
    int result = 0;
    if (!descriptor.exists()) {
      Jam.requestFrameFocus();
      ErrorDisplay.showErrorAndStop(1);
      return 1;
    } else {
      String nameKey = new String("MIDlet-Name:");
      String versionKey = new String("MIDlet-Version:");
      String vendorKey = new String("MIDlet-Vendor:");
      String jarUrlKey = new String("MIDlet-Jar-URL:");
      String jarSizeKey = new String("MIDlet-Jar-Size:");
      // Cleared first, so a failed validation makes checkJarClasses report 7 instead of using an
      // older jar.
      this.jarFile = null;
      BufferedReader reader = null;

      int status;
      try {
        reader = new BufferedReader(new FileReader(descriptor));
        Vector lines = new Vector();

        String line;
        while ((line = reader.readLine()) != null) {
          lines.add(line);
        }

        // The keys are checked in a fixed order, and the first missing one decides the code. A
        // descriptor lacking both MIDlet-Vendor and MIDlet-Jar-URL returns 4.
        if (this.lastIndexOfPrefix(lines, nameKey) == -1) {
          Jam.requestFrameFocus();
          ErrorDisplay.showErrorAndStop(2);
          return 2;
        }

        if (this.lastIndexOfPrefix(lines, versionKey) == -1) {
          Jam.requestFrameFocus();
          ErrorDisplay.showErrorAndStop(3);
          return 3;
        }

        if (this.lastIndexOfPrefix(lines, vendorKey) == -1) {
          Jam.requestFrameFocus();
          ErrorDisplay.showErrorAndStop(4);
          return 4;
        }

        if (this.lastIndexOfPrefix(lines, jarUrlKey) == -1) {
          Jam.requestFrameFocus();
          ErrorDisplay.showErrorAndStop(5);
          return 5;
        }

        if (this.lastIndexOfPrefix(lines, jarSizeKey) == -1) {
          Jam.requestFrameFocus();
          ErrorDisplay.showErrorAndStop(6);
          return 6;
        }

        line = this.findWithPrefix(lines, jarUrlKey);
        // The value is the rest of the last matching line, trimmed. For "MIDlet-Jar-URL: app.jar"
        // this is "app.jar", resolved against the descriptor's directory.
        line = line.substring(jarUrlKey.length(), line.length()).trim();
        File jar = new File(descriptor.getParent(), line);
        jar.getAbsolutePath();
        if (!jar.exists()) {
          Jam.requestFrameFocus();
          ErrorDisplay.showErrorAndStop(7);
          return 7;
        }

        line = this.findWithPrefix(lines, jarSizeKey);
        line = line.substring(jarSizeKey.length(), line.length()).trim();
        // A value that is not a number throws here; the catch turns that into 999.
        int expectedSize = Integer.valueOf(line);
        long actualSize = jar.length();
        // The jar's length must match the declared size exactly; any difference returns 8.
        if (actualSize != (long) expectedSize) {
          Jam.requestFrameFocus();
          ErrorDisplay.showErrorAndStop(8);
          return 8;
        }

        this.jarFile = jar;
        status = result;
        // The finally block still closes the reader after this return and after each early return
        // above.
        return status;
      } catch (Exception e) {
        e.printStackTrace();
        status = 999;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }

      if (status == 0) {
        status = 999;
      }

      return status;
    }
  }

  /**
   * Checks that each whitespace-separated class name in nameBytes has a matching .class entry in
   * the validated jar. Returns 0, 7 when there is no validated jar, 9 with the missing names
   * shown, or 999 on an exception.
   */
  public int checkJarClasses() {
    String names = this.getName();
    StringTokenizer tokenizer = new StringTokenizer(names);
    Vector classNames = new Vector();

    int status;
    JarFile jar = null;
    try {
      while (tokenizer.hasMoreTokens()) {
        classNames.add(tokenizer.nextToken());
      }

      if (this.jarFile == null) {
        Jam.requestFrameFocus();
        ErrorDisplay.showErrorAndStop(7);
        return 7;
      }

      jar = new JarFile(this.jarFile);
      StringBuffer missing = new StringBuffer("");

      // The names are walked from the end, so missing ones are listed in reverse. For "a.B c.D"
      // with both absent, the detail reads "c.D\na.B\n".
      for (int i = classNames.size() - 1; i >= 0; --i) {
        String className = (String) classNames.get(i);
        // A dotted class name maps to a jar path, so com.x.Main is looked up as com/x/Main.class.
        JarEntry entry = jar.getJarEntry(className.replace('.', '/') + ".class");
        if (entry == null) {
          missing.append(className + "\n");
        }
      }

      if (missing.length() > 0) {
        Jam.requestFrameFocus();
        ErrorDisplay.showErrorWithDetailAndStop(9, missing.toString());
        return 9;
      }

      status = 0;
      return status;
    } catch (Exception e) {
      e.printStackTrace();
      status = 999;
    } finally {
      if (jar != null) {
        try {
          jar.close();
        } catch (IOException e) {
        }
      }
    }

    if (status == 0) {
      status = 999;
    }

    return status;
  }

  public void setDeviceInfo(int width, int widthPixels, int heightPixels) {
    // All three values are stored before the native a() runs.
    this.displayWidth = width;
    this.widthPx = widthPixels;
    this.heightPx = heightPixels;
    this.a();
  }

  public native int h(int state);

  public native int g(int state);

  public native int a(int mode, byte[] url, byte[] args, int memory);

  public native void a(int id, byte[] data);

  public native void d(String path);

  public native int f(int x, int y);

  public native void b(int type, int action, int code, int extra);

  public native void e(int width, int height);

  public native void f(int requestId);

  public native void e(int state);

  public native void pd();

  public native byte[] d(int address, int length);

  public native byte[] c(int address, int length);

  public native byte[] b(int address, int length);

  public native int c(String fileName);

  public native int a(int id, int value);

  public native int d(int id);

  public native void od();

  public native void nd();

  public String toFileUrl(String filename) {
    if (filename.toLowerCase().startsWith("file:") || filename.toLowerCase().startsWith("http:") || filename.toLowerCase().startsWith("https:")
        || filename.toLowerCase().startsWith("ftp:")) {
      return filename;
    }

    return new String("file:///" + filename.replace('\\', '/'));
  }

  /**
   * Reads one byte at a time through a buffer. downloadBytes is replaced only after the stream
   * ends normally; an IOException leaves it untouched.
   */
  private void readStream(InputStream is) {
    BufferedInputStream reader = new BufferedInputStream(is);
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    int count = 0;

    try {
      while((count = reader.read()) != -1) {
        os.write(count);
      }

      this.downloadBytes = os.toByteArray();
    } catch (IOException e) {
    } finally {
      try {
        reader.close();
      } catch (IOException e) {
      }
    }

  }

  /**
   * The canvas must exist first, because the toolkit and the editor are built on
   * getPanel(). The canvas gets the editor only after the textEditor is set.
   */
  private void initSubsystems() {
    this.setCanvas(new LowGraphicsPanel(this));
    this.softKeyPanel = new SoftKeyPanel();
    this.fileBufferStore = new FileBufferStore();
    this.conversionService = new SegmentConverter();
    // panelState is created in the constructor, so it is never null here.
    this.panelState.reset();
    this.screen = new GuiToolkit(this.getPanel());
    this.setConsole(new TextEditor(this.getPanel()));
    this.canvas.setEditor(this.getEditor());
    this.setStorage(new HttpManager());
  }

  public int getLastEvent() {
    return this.lastEvent;
  }
  public boolean isEditing() {
    return this.running;
  }

  public TextEditor getEditor() {
    return this.textEditor;
  }

  public int getSuspendState() {
    return this.state2;
  }

  public int getVersion() {
    return this.appVersion;
  }

  /**
   * Codes 0 to 4 map to fixed texts, with 0 giving an empty string. Any other code is appended to
   * the generic text, so 7 gives that text followed by " (7)" and a newline.
   */
  public String getExitMessage(int code) {
    switch(code) {
    case 0:
      return new String("");
    case 1:
      return new String(Jam.getString("s_appTermination") + "\n");
    case 2:
      return new String(Jam.getString("s_appReqTermination") + "\n");
    case 3:
      return new String(Jam.getString("s_appReqTCKExec") + "\n");
    case 4:
      return new String(Jam.getString("s_appFrcTermination") + "\n");
    default:
      return new String(Jam.getString("s_appExpTermination") + " (" + code + ")\n");
    }
  }

  public JPanel getDisplay() {
    return this.canvas;
  }

  public int getAppRevision() {
    return this.appRevision;
  }

  public LowGraphicsPanel getPanel() {
    return this.canvas;
  }

  /**
   * The name's Shift_JIS bytes are kept in pathBytes before c checks it. A nonzero status from c
   * is shown as an error and returned.
   */
  public int loadFileName(String param) {
    try {
      this.pathBytes = param.getBytes("SJIS");
      this.pathLength = this.pathBytes.length;
    } catch (Exception e) {
    }

    int status = this.c(param);
    if (status != 0) {
      Jam.requestFrameFocus();
      ErrorDisplay.showErrorAndStop(status);
      return status;
    } else {
      return 0;
    }
  }

  /**
   * Reports fileOffset, which setLaunchPath resets to 0 and setFileOffset sets.
   */
  public int getFilePathLength() {
    return this.fileOffset;
  }

  public int getFileType() {
    return this.fileType;
  }

  public String getFilePathString() {
    return new String(this.filePathBytes);
  }

  public SegmentConverter getConversionService() {
    return this.conversionService;
  }

  public GuiToolkit getScreen() {
    return this.screen;
  }

  public int getInitState() {
    return this.initState;
  }

  public SoftKeyPanel getTimer() {
    return this.softKeyPanel;
  }

  public PanelState getDisplayInfo() {
    return this.panelState;
  }

  public String getName() {
    return new String(this.nameBytes);
  }

  public int getExtraStatus() {
    return this.extraStatus;
  }

  /**
   * Ends the input method only once. onExit runs before onCommand, and textBox is then cleared, so a
   * repeated call does nothing beyond the log. Nothing happens when there is no textEditor.
   */
  public void closeTextInput() {
    if (this.textEditor == null) {
      return;
    }

    TextEditor.log("JBlendLoader.endedFEP:\n");
    if (!this.running) {
      return;
    }

    this.running = false;
    if (this.textBox != null) {
      this.textEditor.onExit(this.textBox);
      this.textEditor.onCommand(this.textBox);
      this.textBox = null;
    }

    this.textEditor.setEnabled(false);
  }

  /**
   * screen, softKeyPanel and httpManager exist only after initSubsystems, so this runs only after
   * a launch. It closes the widgets, ends text input, clears the labels and HTTP state, then
   * resets the status bar direction and the canvas position.
   */
  public void stopEngine() {
    this.screen.closeAll();
    this.closeTextInput();
    this.softKeyPanel.clearLabels();
    this.httpManager.releaseAll();
    StatusBar.setDirection(0);
    MainFrame.setCanvasLocation(0);
  }

  /**
   * Release is forwarded as action 2 and clears the press flag. When the input method is shown, it
   * goes to the textEditor as event 1 instead.
   */
  public void releaseButton(int x) {
    // Keys are ignored unless a launch has set run mode 1. textEditor is then expected to exist,
    // because initSubsystems created it.
    if (Jam.getRunMode() == 1) {
      TextEditor.log("JBlendLoader.dllMouseReleasedEvent:\n");
      if (!this.textEditor.isEnabled()) {
        if (this.panelState != null) {
          this.panelState.setFlag(x, false);
          this.b(1, 2, x, 0);
        }
      } else {
        this.textEditor.processEvent(1, x);
      }
    }

  }

  /**
   * While the input method is shown, presses go to the textEditor as event 0. Otherwise a press is
   * forwarded as action 1 only if that code is not already flagged, so a held key sends a single
   * press until it is released.
   */
  public void pressButton(int x) {
    if (Jam.getRunMode() == 1) {
      TextEditor.log("JBlendLoader.dllMousePressedEvent:\n");
      if (!this.textEditor.isEnabled()) {
        if (this.panelState != null && !this.panelState.isSet(x)) {
          this.panelState.setFlag(x, true);
          this.b(1, 1, x, 0);
        }
      } else {
        this.textEditor.processEvent(0, x);
      }
    }

  }

  /**
   * lastEvent is only read by getLastEvent and zeroed here and in the constructor.
   */
  public void resetEventCount() {
    this.lastEvent = 0;
  }

  /**
   * Like stopEngine, but it also clears the launcher log when the panel is in use. It does not end
   * text input or touch the status bar.
   */
  private void releaseDisplay() {
    if (Jam.getLaunchState() == 1) {
      Jam.getPanel().clearLog(null);
    }

    this.screen.closeAll();
    this.softKeyPanel.clearLabels();
    this.httpManager.releaseAll();
  }

  /**
   * Logs the stored input-method settings, then shows the input method the way showTextInput does,
   * taking its rectangle from originX, posY, regionW and originY and its text from textBytes.
   */
  private void showFepDebug() {
    TextEditor.log("JBlendLoader._showFEP:\n");
    TextEditor.log("status:" + this.originX + "," + this.posY + "," + this.regionW + "," + this.originY + "\n");
    TextEditor.log("       \'" + this.textBytes + "\':" + this.fepCount + "\n");
    TextEditor.log("       " + this.fepFirstFlag + ":" + this.fepSecondFlag + "/" + Integer.toHexString(this.fepModeHex) + "," + Integer.toHexString(this.fepFlagsHex) + "\n");
    this.running = true;
    this.textEditor.setEnabled(true);
    this.canvas.showFepWithFlags(this.originX, this.posY, this.regionW, this.originY, this.textBytes, this.fepCount, this.fepFirstFlag, this.fepSecondFlag, this.fepModeHex, this.fepFlagsHex);
    this.textEditor.repaint();
  }

  /**
   * Only with the launcher panel in use (launch state 1) is the launcher marked stopped and its
   * panel reset to idle.
   */
  private void flushJam() {
    if (Jam.getLaunchState() == 1) {
      Jam.setStopped();
      Jam.getPanel().resetToIdle();
    }

  }

  private void jamInit() {
    Jam.handleExit();
  }

  private void hideFep() {
    TextEditor.log("JBlendLoader._hideFEP:\n");
    this.running = false;
    this.textEditor.setEnabled(false);
    this.canvas.hideFep();
    // The editor's final text must be in textBytes before e(20) and f(20) run, as commitPending
    // also does before e(20).
    this.textBytes = this.textEditor.getText().getBytes();
    this.e(20);
    this.f(20);
  }

  private void repaintCanvas() {
    this.canvas.packImageToBuffer();
  }

  /**
   * lastResult gets the content length (or the bytes read when none is sent) on success and -1 when
   * the URL is malformed, the connection fails or reading fails.
   */
  void downloadJar() throws Exception {
    URLConnection connection = null;

    URL url;
    try {
      // urlBytes is read as text in the default charset.
      url = new URL(new String(this.urlBytes));
    } catch (MalformedURLException e) {
      this.lastResult = -1;
      return;
    }

    int length;
    try {
      connection = url.openConnection();
      connection.connect();
      length = connection.getContentLength();
    } catch (Exception e) {
      this.lastResult = -1;
      return;
    }

    try {
      // A length of -1 (not sent) makes a zero-length placeholder. readStream replaces
      // downloadBytes only when the read completes, so if the placeholder is still there, the read
      // failed.
      byte[] pending = new byte[Math.max(length, 0)];
      this.downloadBytes = pending;
      this.readStream(connection.getInputStream());
      if (this.downloadBytes == pending) {
        this.lastResult = -1;
        return;
      }
      // Without a declared length, the bytes actually read count instead: no Content-Length and
      // 1200 bytes read give lastResult 1200.
      if (length < 0) {
        length = this.downloadBytes.length;
      }
      this.contentLen = length;
      this.lastResult = length;
    } catch (IOException e) {
      this.lastResult = -1;
      return;
    }
  }

  /**
   * Launch state 1 means the launcher panel is in use, as the checks in launchMidlet and flushJam
   * show.
   */
  private void readPlatformType() {
    this.platformType = Jam.getLaunchState();
  }

  private void writeFileSlot() {
    this.lastResult = this.fileBufferStore.writeSlot(this.pendingY, this.textBytes, this.pendingX);
  }

  private void applySoftKeyBackground() {
    this.lastResult = this.softKeyPanel.applyBackgroundColor(this.menuId);
  }

  private void reapplySoftKeyBackground() {
    this.lastResult = this.softKeyPanel.applyBackgroundColor(this.menuId);
  }

  private void setSoftKeyLabelFromBytes() {
    this.lastResult = this.softKeyPanel.setSoftKeyLabelBytes(this.textBytes, this.softKeyIndex);
  }

  private void seekFileSlot() {
    this.lastResult = this.fileBufferStore.seekSlot(this.pendingY, this.keyTableB, this.pendingX);
  }

  public void resetSoftKeyLabels() {
    this.lastResult = this.softKeyPanel.resetToLabels();
  }

  private void readHttpResponse() {
    this.lastResult = this.httpManager.readResponse(this.displayWidth, this.keyTable);
  }

  private void readFileSlot() {
    this.lastResult = this.fileBufferStore.readSlot(this.pendingY, this.pendingX);
    this.screenData = this.fileBufferStore.getLastRead();
  }

  private void startHttpRequest() {
    this.lastResult = this.httpManager.startRequest(this.requestUrl, this.requestMethod, this.requestHeaders, this.requestBodyLength, this.decodedData);
  }

  private void openDataFile() {
    // A data size of -1 from Jam means no data file is available, so -1 is reported without
    // opening anything.
    if (Jam.getDataSize() != -1) {
      this.lastResult = this.fileBufferStore.openFile(this.textBytes, Jam.getDataSize());
    } else {
      this.lastResult = -1;
    }

  }

  private void clearStatus() {
    this.lastResult = 0;
  }

  /**
   * elapsedB becomes the milliseconds since launchMidlet started.
   */
  private void recordElapsed() {
    this.elapsedB = System.currentTimeMillis() - this.startTime;
  }

  private void decodeData() {
    this.decodedData = LayoutMetrics.wrapBytes(this.dataBuffer);
  }

  private void readHttpStatus() {
    this.lastResult = this.httpManager.getHttpStatus(this.displayWidth);
  }

  private void readHttpData() {
    this.lastResult = this.httpManager.readData(this.displayWidth, this.keyTable);
  }

  /**
   * Unlike recordElapsed, this stores the current time itself, not a difference.
   */
  private void recordStart() {
    this.elapsedB = System.currentTimeMillis();
  }

  private void closeHttpConnection() {
    this.lastResult = this.httpManager.closeConnection(this.displayWidth);
  }

  private void flushFileSlot() {
    this.lastResult = this.fileBufferStore.flushSlot(this.pendingY);
  }

  private void readHttpState() {
    this.lastResult = this.httpManager.getState(this.displayWidth);
  }

  /**
   * Copies the canvas layout values into stateI through stateA, from originX down to ascent, and
   * always reports 0.
   */
  private void readState() {
    this.geometry = this.canvas.getGeometry();
    this.stateI = this.geometry.originX;
    this.stateH = this.geometry.originY;
    this.stateG = this.geometry.height;
    this.stateF = this.geometry.width;
    this.stateE = this.geometry.advance;
    this.stateD = this.geometry.baseline;
    this.stateC = this.geometry.leading;
    this.stateB = this.geometry.descent;
    this.stateA = this.geometry.ascent;
    this.lastResult = 0;
  }

  private void applyPaletteColor() {
    this.canvas.setPaletteColor(this.menuId);
  }

  private void loadImage() {
    this.lastResult = this.canvas.loadImageData(this.imageBytes, this.regionX, this.regionH);
  }

  public void repaintNow() {
    // repaintNow only applies lineStyle to the canvas; it starts no painting itself.
    this.canvas.setLineStyle(this.lineStyle);
  }

  /**
   * Builds a FontSpec from face = rectD, size = rectC, style = rectB, extra = rectA; the three
   * font readers below build it with the same mapping.
   */
  private void pushRect() {
    FontSpec spec = new FontSpec();
    spec.face = this.rectD;
    spec.size = this.rectC;
    spec.style = this.rectB;
    spec.extra = this.rectA;
    this.canvas.setFontSettings(spec);
  }

  private void repaintRegion() {
    // A clip is set only when width and height are both positive. A zero or negative size leaves
    // the previous clip as it was.
    if (this.regionW > 0 && this.originY > 0) {
      this.canvas.setClipRect(this.originX, this.posY, this.regionW, this.originY);
    }

  }

  private void computeEncodedSize() {
    this.lastResult = this.canvas.getEncodedSize(this.encodedBytes, this.encodedLength);
  }

  private void readPaletteColor() {
    this.lastResult = this.canvas.getPaletteColor(this.pendingFlag);
  }

  private void readOffScreenHeight() {
    this.lastResult = this.canvas.checkedOffScreenHeight(this.displayWidth);
  }

  private void updateRegion() {
    // The canvas returns width and height in a two-element array, which replace regionW and
    // originY.
    int[] dims = this.canvas.getImageDimensions(this.dimensionBytes, this.dimensionLength, this.regionW, this.originY);
    this.regionW = dims[0];
    this.originY = dims[1];
  }

  private void readOffScreenWidth() {
    this.lastResult = this.canvas.checkedOffScreenWidth(this.displayWidth);
  }

  private void computeBufferSize() {
    this.lastResult = this.canvas.calcBufferSize(this.regionW, this.originY);
  }

  private void readFontMetrics() {
    FontSpec spec = new FontSpec();
    spec.face = this.rectD;
    spec.size = this.rectC;
    spec.style = this.rectB;
    spec.extra = this.rectA;
    this.lastResult = this.canvas.getFontMetricsStub(spec);
  }

  private void readFontDescent() {
    FontSpec spec = new FontSpec();
    spec.face = this.rectD;
    spec.size = this.rectC;
    spec.style = this.rectB;
    spec.extra = this.rectA;
    this.lastResult = this.canvas.getFontDescent(spec);
  }

  private void readFontAscent() {
    FontSpec spec = new FontSpec();
    spec.face = this.rectD;
    spec.size = this.rectC;
    spec.style = this.rectB;
    spec.extra = this.rectA;
    this.lastResult = this.canvas.getFontAscent(spec);
  }

  /**
   * The reverse of pushRect: the canvas default font is split back into rectD through rectA, then
   * the canvas's temporary state is cleared.
   */
  private void pullRect() {
    FontSpec spec = this.canvas.createDefaultFontSettings();
    this.rectD = spec.face;
    this.rectC = spec.size;
    this.rectB = spec.style;
    this.rectA = spec.extra;
    this.canvas.clearTemp();
  }

  private void measureText() {
    this.lastResult = this.canvas.measureCharBytes(this.textBytes);
  }

  private void readFixedCharWidth() {
    this.lastResult = this.canvas.getFixedCharWidth(this.textBytes);
  }

  private void fillRoundRect() {
    this.canvas.fillRoundRectangle(this.originX, this.posY, this.regionW, this.originY, this.arcWidth, this.arcHeight);
  }

  private void fillRect() {
    this.canvas.fillRectangle(this.originX, this.posY, this.regionW, this.originY);
  }

  private void fillArc() {
    // Arcs take their width and height from regionX and regionH, not from regionW and originY as
    // the rectangles do.
    this.canvas.fillArcSegment(this.originX, this.posY, this.regionX, this.regionH, this.startAngle, this.arcAngle);
  }

  private void fillRectangleArea() {
    this.canvas.fillRectangle(this.originX, this.posY, this.regionW, this.originY);
  }

  private void drawRoundRect() {
    this.canvas.drawRoundRectangle(this.originX, this.posY, this.regionW, this.originY, this.arcWidth, this.arcHeight);
  }

  private void drawRect() {
    this.canvas.drawRectangle(this.originX, this.posY, this.regionW, this.originY);
  }

  private void drawOffScreen() {
    this.lastResult = this.canvas.drawOffScreen(this.displayWidth, this.originX, this.posY);
  }

  private void drawLine() {
    this.canvas.drawLine(this.lineX1, this.lineY1, this.lineX2, this.lineY2);
  }

  private void drawRawImage() {
    this.lastResult = this.canvas.drawRawImage(this.rawImageId, this.rawImageParam, this.originX, this.posY, this.regionX, this.regionH);
  }

  private void drawOffScreenAt() {
    this.lastResult = this.canvas.drawOffScreenAt(this.displayWidth, this.originX, this.posY);
  }

  private void drawCharBytes() {
    this.canvas.drawCharBytes(this.textBytes, this.originX, this.posY);
  }

  private void drawChar() {
    char ch;
    // A leading zero byte marks a two-byte character code
    if (this.textBytes[0] == 0) {
      // With a zero first byte, the code is the second byte alone: bytes {0, 200} draw character
      // 200.
      ch = (char)((this.textBytes[0] & 255) * 256 + (this.textBytes[1] & 255));
    } else {
      // Otherwise the bytes are decoded as text, and only the first resulting char is drawn.
      ch = PictoGlyphs.decodeText(this.textBytes).charAt(0);
    }

    this.canvas.drawChar(ch, this.originX, this.posY);
  }

  private void drawArc() {
    this.canvas.drawArcSegment(this.originX, this.posY, this.regionX, this.regionH, this.startAngle, this.arcAngle);
  }

  private void deleteOffScreen() {
    this.lastResult = this.canvas.deleteOffScreen(this.displayWidth);
  }

  private void deleteOffScreenIfExists() {
    this.lastResult = this.canvas.deleteOffScreenIfExists(this.displayWidth);
  }

  private void createOffScreen() {
    this.lastResult = this.canvas.createOffScreen(this.regionW, this.originY);
  }

  private void createOffScreenFromBytes() {
    this.lastResult = this.canvas.createOffScreenFromBytes(this.eventId, this.encodedLength, this.regionX, this.regionH, this.bufferMode);
  }

  private void copyToScreen() {
    this.lastResult = this.canvas.copyToScreen(this.srcX, this.srcY, this.regionW, this.originY, this.destX, this.destY);
  }

  private void switchOffScreen() {
    this.lastResult = this.canvas.switchOffScreen(this.displayWidth);
  }

  /**
   * Builds a log description from guiCommand and its parameters, runs the command through the
   * toolkit, then clears the parameters for the next command.
   */
  private void dispatchGuiCommand() {
    String kind = null;
    // Ranges pick the family, and the offset within it is the command's index: 113 gives
    // "Button:1/". Any value outside 100 to 212, including those below 100, falls into the
    // Mediaplayer branch.
    if (this.guiCommand >= 100 && this.guiCommand < 112) {
      kind = new String("Component:" + (this.guiCommand - 100) + "/");
    } else if (this.guiCommand >= 112 && this.guiCommand < 121) {
      kind = new String("Button:" + (this.guiCommand - 112) + "/");
    } else if (this.guiCommand >= 121 && this.guiCommand < 136) {
      kind = new String("ComboBox:" + (this.guiCommand - 121) + "/");
    } else if (this.guiCommand >= 136 && this.guiCommand < 151) {
      kind = new String("ComboBoxGroup:" + (this.guiCommand - 136) + "/");
    } else if (this.guiCommand >= 151 && this.guiCommand < 160) {
      kind = new String("Dialog:" + (this.guiCommand - 151) + "/");
    } else if (this.guiCommand >= 160 && this.guiCommand < 168) {
      kind = new String("Label:" + (this.guiCommand - 160) + "/");
    } else if (this.guiCommand >= 168 && this.guiCommand < 185) {
      kind = new String("List:" + (this.guiCommand - 168) + "/");
    } else if (this.guiCommand >= 185 && this.guiCommand < 199) {
      kind = new String("TextBox:" + (this.guiCommand - 185) + "/");
    } else if (this.guiCommand >= 199 && this.guiCommand < 206) {
      kind = new String("Ticker:" + (this.guiCommand - 199) + "/");
    } else if (this.guiCommand >= 206 && this.guiCommand < 213) {
      kind = new String("Title:" + (this.guiCommand - 206) + "/");
    } else {
      kind = new String("Mediaplayer:" + (this.guiCommand - 213) + "/");
    }

    String description = new String(kind + Integer.toHexString(this.paramD) + "," + this.paramC + "," + this.paramB + "," + this.paramA + "//");
    if (this.softKey0 != null) {
      description = new String(description + "/b0:" + new String(this.softKey0) + ", ");
    }

    if (this.softKey1 != null) {
      description = new String(description + "/b1:" + new String(this.softKey1) + ", ");
    }

    if (this.softKey2 != null) {
      description = new String(description + "/b2:" + new String(this.softKey2) + ", ");
    }

    if (this.softKey3 != null) {
      description = new String(description + "/b3:" + new String(this.softKey3) + ", ");
    }

    if (this.softKey4 != null) {
      description = new String(description + "/b4:" + new String(this.softKey4) + ", ");
    }

    // Only codes 100 to 252 run, and not the first code of each family or 220 or 245. For example,
    // 113 runs but 112 does not.
    if (this.guiCommand != 100 && this.guiCommand != 112 && this.guiCommand != 121 && this.guiCommand != 136 && this.guiCommand != 151
        && this.guiCommand != 160 && this.guiCommand != 168 && this.guiCommand != 185 && this.guiCommand != 199 && this.guiCommand != 206
        && this.guiCommand != 213 && this.guiCommand != 220 && this.guiCommand != 245 && this.guiCommand >= 100 && this.guiCommand < 253) {
      this.lastResult = this.screen.execute(this, this.guiCommand, this.paramD, this.paramC, this.paramB, this.paramA, this.keyCodeB, this.keyCodeA,
          this.softKey0, this.softKey1, this.softKey2, this.softKey3, this.softKey4, this.softKeyData);
    } else if (this.textEditor != null) {
      System.out.print("************************************************************************\n");
      System.out.print("JBlendLoader._GTKMainMethod:" + description + "//" + this.lastResult + "\n");
      TextEditor.log("************************************************************************\n");
      TextEditor.log("JBlendLoader._GTKMainMethod:" + description + "//" + this.lastResult + "\n");
      throw new RuntimeException("GUI ToolKit command code error.");
    }

    // The key codes, parameters and the five soft-key arrays are cleared so the next command
    // starts empty. softKeyData is left as it is.
    this.keyCodeA = 0;
    this.keyCodeB = 0;
    this.paramA = 0;
    this.paramB = 0;
    this.paramC = 0;
    this.paramD = 0;
    this.softKey4 = null;
    this.softKey3 = null;
    this.softKey2 = null;
    this.softKey1 = null;
    this.softKey0 = null;
    // Command 157 is the only one never logged after it runs.
    if (this.textEditor != null && this.guiCommand != 157) {
      TextEditor.log("JBlendLoader._GTKMainMethod:" + description + "//" + this.lastResult + "\n");
    }

  }

  private void blitRawPixels() {
    this.lastResult = this.canvas.blitRawPixels(this.originX, this.posY, this.regionX, this.regionH, this.pixelBufferId, this.pixelBufferParam);
  }

  private void clearAndDrawRaw() {
    this.lastResult = this.canvas.clearAndDrawRaw(this.originX, this.posY, this.regionX, this.regionH, this.rawImageId, this.rawImageParam);
  }

  public void clearSoftKeyLabels() {
    this.lastResult = this.softKeyPanel.clearLabels();
  }

  public void postEvent(int type, int action, int code, int extra) {
    // Events that arrive before native init has finished are dropped.
    if (this.loaded) {
      this.b(type, action, code, extra);
    }
  }


  /**
   * Checks the descriptor and the jar before the engine launches. param is the descriptor path or
   * file URL, optionally followed by one MIDlet class; without a class every class the descriptor
   * names is checked.
   */
  public int launch(int appMode, String param, String args) {
    // Only the first space separates path and class, and a space at index 0 keeps the whole string
    // as the path. For "C:/a/app.jad com.x.Main", the path is "C:/a/app.jad" and the class is
    // "com.x.Main".
    int separator = param.indexOf(' ');
    String path = separator > 0 ? param.substring(0, separator) : param;
    int result;
    try {
      // A file: URL is turned into a file path through URL.getPath. If it is malformed, the path
      // string itself is used.
      result = this.validateDescriptor(new File(path.startsWith("file:") ? new URL(path).getPath() : path));
    } catch (MalformedURLException e) {
      result = this.validateDescriptor(new File(path));
    }
    if (result != 0) {
      return result;
    }
    // query's return value is not checked. When it fails, nameBytes keeps its earlier contents.
    this.query(path);
    if (separator > 0) {
      // A class given in param replaces the list from query, so only that class is checked in the
      // jar.
      this.nameBytes = param.substring(separator + 1).trim().getBytes();
    }
    result = this.checkJarClasses();
    if (result != 0) {
      return result;
    }
    // launchMidlet receives the full param, class part included, not just the path.
    return this.launchMidlet(appMode, param, args);
  }

  /**
   * Reads the MIDlet classes named by the descriptor into the query result, space separated.
   * Returns -1 when the descriptor cannot be loaded.
   */
  public int query(String path) {
    MidletDescriptorLoader loader = new MidletDescriptorLoader();
    if (loader.loadDescriptor(path) < 0) {
      return -1;
    }
    StringBuffer classes = new StringBuffer();
    // Tries MIDlet-1 up to MIDlet-N, where N is the descriptor's attribute count. Each value gives
    // the text after its last comma, trimmed: "Game, icon.png, com.x.Main" yields "com.x.Main ".
    for (int i = 1; i <= loader.getAttributeCount(); i++) {
      String entry = loader.getAttributeValue("MIDlet-" + i);
      // Entries that are missing, have no comma, or start with a comma add nothing.
      if (entry != null && entry.lastIndexOf(',') > 0) {
        classes.append(entry.substring(entry.lastIndexOf(',') + 1).trim()).append(' ');
      }
    }
    this.nameBytes = classes.toString().getBytes();
    return 0;
  }

  public String getQueryResult() {
    return this.getName();
  }

  /**
   * Resets the suspend state before a launch.
   */
  public void prepare(int mode) {
    // mode is not read; only the suspend state and lastEvent are reset.
    this.setState(0);
    this.resetEventCount();
  }

  public void resetEngine() {
    // nd runs before both states return to 0.
    this.nd();
    this.emuState = 0;
    this.appState = 0;
  }

  public int getEmuState() {
    return this.emuState;
  }

  /**
   * The last engine state, reported again to the launcher after a reconnect.
   */
  public int getResult() {
    return this.emuState;
  }

  public int getAppState() {
    return this.appState;
  }

  public void setAppState(int state) {
    this.appState = state;
  }

  public int getExitCode() {
    return this.exitCode;
  }

  public void setExitCode(int code) {
    this.exitCode = code;
  }

  public FileBufferStore getResources() {
    return this.fileBufferStore;
  }

  public PanelState getStatus() {
    return this.panelState;
  }

  public PanelState getAttachedWindow() {
    return this.panelState;
  }

  public Telephony getTelephony() {
    return this.telephony;
  }

  public PolygonEngine getPolygonEngine() {
    return this.polygonEngine;
  }

  /**
   * The player is its own controller: the launcher's test commands and the widgets' text metrics
   * go through it.
   */
  public Container2 getController() {
    return this;
  }

  public void setWidth(int width) {
    this.widthPx = width;
    // Each setter passes both sizes to e, so setting width and then height calls e twice, the
    // first time with the old height.
    this.e(this.widthPx, this.heightPx);
  }

  public void setHeight(int height) {
    this.heightPx = height;
    this.e(this.widthPx, this.heightPx);
  }

  public void keyDown(int code) {
    this.pressButton(code);
  }

  public void keyUp(int code) {
    this.releaseButton(code);
  }

  public void setText(String text) {
    if (this.textEditor != null) {
      this.textEditor.insertText(text);
    }
  }

  public void setAttributes(int attributes) {
    this.textMode = attributes;
  }

  public int getTextMode() {
    return this.textMode;
  }

  public int getTextWidth(int ch) {
    // The int is narrowed to char, so only its low 16 bits pick the character.
    return this.canvas.getCharWidth((char) ch);
  }

  public int getAdvance(int ch) {
    return this.canvas.getFixedCharWidth((char) ch);
  }

  public int getLineHeight() {
    return this.canvas.getGlyphSize();
  }

  public int getTextLength() {
    // 0 when there is no editor yet, which is the case before launchMidlet.
    return this.textEditor == null ? 0 : this.textEditor.getText().length();
  }

  public void log(String message) {
    TextEditor.log(message);
  }

  public void setActive(boolean active) {
    // Changes only the flag; the editor's enabled state is left alone.
    this.running = active;
  }

  public void flush() {
    this.canvas.requestRepaint();
  }

  /**
   * Shows the input mode in the status bar.
   */
  public void update(int mode, int shown, int extra) {
    StatusBar.setCursor(mode);
  }

  /**
   * Hands the text the editor has committed to the engine.
   */
  public void commitPending() {
    // The editor text is taken in the default charset before e(20) runs.
    this.textBytes = this.textEditor.getText().getBytes();
    this.e(20);
  }

  /**
   * Component events go to the engine as type 3, as ImageLayer sends them.
   */
  public void postEvent(int event, int value) {
    this.postEvent(3, event, value, 0);
  }

  public void sendEvent(int type, int action, int code, int extra) {
    this.postEvent(type, action, code, extra);
  }

  /**
   * HTTP request events go to the engine as type 2, with the request id as code.
   */
  public void onEvent(int requestId, int event, int value) {
    this.postEvent(2, event, requestId, value);
  }

  /**
   * play, loadData, setMode and setResult hand their data to the engine under the GUI command that
   * is running, and setImageBuffer the image loadImage staged the same way.
   */
  public void play(byte[] name) {
    this.a(this.guiCommand, name);
  }

  public void loadData(byte[] data) {
    this.a(this.guiCommand, data);
  }

  public void setMode(int mode) {
    // Uses the a(int, int) overload; its return value is dropped.
    this.a(this.guiCommand, mode);
  }

  public void setResult(byte[] result) {
    this.a(this.guiCommand, result);
  }

  public void setImageBuffer(byte[] buffer) {
    this.a(this.guiCommand, buffer);
  }

  public void setTitle(String title) {
    ((JFrame) Jam.getFrame()).setTitle(title);
  }

  /**
   * getFrameBytes, getImageBytes and getScreenBytes pass address and length to b, c and d
   * respectively and return their result.
   */
  public byte[] getFrameBytes(int address, int length) {
    return this.b(address, length);
  }

  public byte[] getImageBytes(int address, int length) {
    return this.c(address, length);
  }

  public byte[] getScreenBytes(int address, int length) {
    return this.d(address, length);
  }

  private native void a();

  public Container2() {
    this.initState = -1;
    this.loaded = false;
    this.workerThread = null;
    this.textBox = null;
    // Fixed 102400-byte line store for appendChar; bufferPos indexes into it.
    this.lineBuffer = new byte[102400];
    this.bufferPos = 0;
    this.lastEvent = 0;
    this.fileType = 0;
    this.appVersion = 0;
    this.appRevision = 0;
    // Created here, so initSubsystems and the key handlers can rely on panelState existing.
    this.panelState = new PanelState();

    try {
      // Without the library, error 10 is shown and the process exits with status 10, so no object
      // is left half built.
      System.loadLibrary("JniComm");
    } catch (UnsatisfiedLinkError e) {
      Jam.requestFrameFocus();
      ErrorDisplay.showErrorAndStop(10);
      System.out.println("JBlendLoader() exit");
      System.exit(10);
    }

    // pd runs only after the library has loaded.
    this.pd();
    // loaded becomes true only after native init, so postEvent drops events until then.
    // initState stays -1 until this point.
    this.loaded = true;
    this.initState = 0;
  }
}
