/*
 * Turns numbered command codes into work on a registry of on-screen widgets, a single pattern
 * renderer, and media, polygon, application-state and telephony helpers, drawing through a
 * LowGraphicsPanel. execute is the entry point: for most codes it first checks that the code's
 * range matches the type tag stored on the component with the given id, then dispatches to create,
 * look up, paint or remove that component, or to a helper. Components live in one Vector whose
 * slots are nulled on removal, and lookups scan it from the end. A java.util.Timer drives a cursor
 * tick task and the panel timeout task; pause, resume and stopTimer cancel or rebuild it, and the
 * cursor tick count carries across a pause. The status bar direction is the bitwise OR of three
 * stored state values.
 */
package com.norvafen.jblend;

import com.norvafen.jam.AppState;
import com.norvafen.jam.Jam;
import com.norvafen.jam.StatusBar;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/*
 * JBK のコマンドコードを、Java の Graphics を使用して実現
 */
public class GuiToolkit {

	/**
	 * Codes count down from 0xFD; those built from CODE_RANGE_LOW (0xF5 = 245) drop by one per
	 * entry, so CODE_SYSTEM_NONE works out to 245 - 145 = 100 (0x64), which is also the lowest
	 * nonzero base that typeRangeBase returns.
	 */
	static final int 
	CODE_ERROR_SEPARATOR = 0xFD,

	// コマンドコード一覧
	CODE_GET_STATUS_TEXT = 0xFC,
	CODE_GET_STATE_A = 0xFB,
	CODE_GET_STATE_B = 0xFA,
	CODE_GET_SIZE = 0xF9,
	CODE_SET_PAIR_B = 0xF8,
	CODE_SET_PAIR_A = 0xF7,
	CODE_GET_VALUE = 0xF6,
	CODE_RANGE_LOW = 0xF5,
	CODE_QUERY_MODE = CODE_RANGE_LOW - 1,
	CODE_SEND_STRINGS = CODE_RANGE_LOW - 2,
	CODE_QUERY_TEXT = CODE_RANGE_LOW - 3,
	CODE_QUERY_FLAG = CODE_RANGE_LOW - 4,
	CODE_QUERY_TEXT_B = CODE_RANGE_LOW - 5,
	CODE_QUERY_TEXT_C = CODE_RANGE_LOW - 6,
	CODE_QUERY_DEVICE = CODE_RANGE_LOW - 7,
	CODE_QUERY_DEVICE_B = CODE_RANGE_LOW - 8,
	CODE_RANGE_TEXT = CODE_RANGE_LOW - 9,
	CODE_RANGE_OBJECT = CODE_RANGE_LOW - 10,
	CODE_RANGE_STATE = CODE_RANGE_LOW - 11,
	CODE_FLUSH = CODE_RANGE_LOW - 12,
	CODE_RESET = CODE_RANGE_LOW - 13,
	CODE_DRAW = CODE_RANGE_LOW - 14,
	CODE_RANGE_EH = CODE_RANGE_LOW - 15,
	CODE_RANGE_CG = CODE_RANGE_LOW - 16,
	CODE_RANGE_HG = CODE_RANGE_LOW - 17,
	CODE_RANGE_KG = CODE_RANGE_LOW - 18,
	CODE_RANGE_LG = CODE_RANGE_LOW - 19,
	CODE_RANGE_JG = CODE_RANGE_LOW - 20,
	CODE_RANGE_IG = CODE_RANGE_LOW - 21,
	CODE_RANGE_GG = CODE_RANGE_LOW - 22,
	CODE_RANGE_FG = CODE_RANGE_LOW - 23,
	CODE_RANGE_DG = CODE_RANGE_LOW - 24,
	CODE_RANGE_EG = CODE_RANGE_LOW - 25,
	CODE_RANGE_SG = CODE_RANGE_LOW - 26,
	CODE_RANGE_NG = CODE_RANGE_LOW - 27,
	CODE_RANGE_PG = CODE_RANGE_LOW - 28,
	CODE_RANGE_RG = CODE_RANGE_LOW - 29,
	CODE_RANGE_OG = CODE_RANGE_LOW - 30,
	CODE_RANGE_QG = CODE_RANGE_LOW - 31,
	CODE_RANGE_MG = CODE_RANGE_LOW - 32,
	CODE_CREATE_ARRAY = CODE_RANGE_LOW - 33,
	CODE_DIALOG_TYPE = CODE_RANGE_LOW - 34,
	CODE_DIALOG_CREATE = CODE_RANGE_LOW - 35,
	CODE_DIALOG_DESTROY = CODE_RANGE_LOW - 36,
	CODE_DIALOG_PAINT = CODE_RANGE_LOW - 37,
	CODE_DIALOG_GET = CODE_RANGE_LOW - 38,
	CODE_DIALOG_SET = CODE_RANGE_LOW - 39,
	CODE_LABEL_TYPE = CODE_RANGE_LOW - 40,
	CODE_LABEL_GET = CODE_RANGE_LOW - 41,
	CODE_LABEL_DESTROY = CODE_RANGE_LOW - 42,
	CODE_LABEL_SET = CODE_RANGE_LOW - 43,
	CODE_LIST_CREATE = CODE_RANGE_LOW - 44,
	CODE_LIST_DESTROY = CODE_RANGE_LOW - 45,
	CODE_LIST_PAINT = CODE_RANGE_LOW - 46,
	CODE_LIST_GET = CODE_RANGE_LOW - 47,
	CODE_LIST_SET = CODE_RANGE_LOW - 48,
	CODE_LIST_ITEM = CODE_RANGE_LOW - 49,
	CODE_LIST_INSERT = CODE_RANGE_LOW - 50,
	CODE_LIST_REMOVE = CODE_RANGE_LOW - 51,
	CODE_LIST_COUNT = CODE_RANGE_LOW - 52,
	CODE_TEXTBOX_GET = CODE_RANGE_LOW - 53,
	CODE_TEXTBOX_SET = CODE_RANGE_LOW - 54,
	CODE_TEXTBOX_PAINT = CODE_RANGE_LOW - 55,
	CODE_TEXTBOX_LENGTH = CODE_RANGE_LOW - 56,
	CODE_TEXTBOX_CARET = CODE_RANGE_LOW - 57,
	CODE_TICKER_CREATE = CODE_RANGE_LOW - 58,
	CODE_TICKER_DESTROY = CODE_RANGE_LOW - 59,
	CODE_TICKER_PAINT = CODE_RANGE_LOW - 60,
	CODE_TICKER_GET = CODE_RANGE_LOW - 61,
	CODE_TICKER_SET = CODE_RANGE_LOW - 62,
	CODE_TICKER_SPEED = CODE_RANGE_LOW - 63,
	CODE_TICKER_TEXT = CODE_RANGE_LOW - 64,
	CODE_TICKER_OFFSET = CODE_RANGE_LOW - 65,
	CODE_TICKER_WIDTH = CODE_RANGE_LOW - 66,
	CODE_TICKER_HEIGHT = CODE_RANGE_LOW - 67,
	CODE_TICKER_STATE = CODE_RANGE_LOW - 68,
	CODE_TICKER_RESET = CODE_RANGE_LOW - 69,
	CODE_TITLE_CREATE = CODE_RANGE_LOW - 70,
	CODE_TITLE_DESTROY = CODE_RANGE_LOW - 71,
	CODE_TITLE_PAINT = CODE_RANGE_LOW - 72,
	CODE_TITLE_GET = CODE_RANGE_LOW - 73,
	CODE_TITLE_SET = CODE_RANGE_LOW - 74,
	CODE_TITLE_LENGTH = CODE_RANGE_LOW - 75,
	CODE_TITLE_TEXT = CODE_RANGE_LOW - 76,
	CODE_TITLE_ICON = CODE_RANGE_LOW - 77,
	CODE_SPRITE_CREATE = CODE_RANGE_LOW - 78,
	CODE_SPRITE_DESTROY = CODE_RANGE_LOW - 79,
	CODE_SPRITE_PAINT = CODE_RANGE_LOW - 80,
	CODE_SPRITE_GET = CODE_RANGE_LOW - 81,
	CODE_SPRITE_SET = CODE_RANGE_LOW - 82,
	CODE_SPRITE_MOVE = CODE_RANGE_LOW - 83,
	CODE_SPRITE_FRAME = CODE_RANGE_LOW - 84,
	CODE_SPRITE_FLIP = CODE_RANGE_LOW - 85,
	CODE_SPRITE_SIZE = CODE_RANGE_LOW - 86,
	CODE_SPRITE_STATE = CODE_RANGE_LOW - 87,
	CODE_SPRITE_ALPHA = CODE_RANGE_LOW - 88,
	CODE_SPRITE_ORIGIN = CODE_RANGE_LOW - 89,
	CODE_SPRITE_SCALE = CODE_RANGE_LOW - 90,
	CODE_SPRITE_ROTATE = CODE_RANGE_LOW - 91,
	CODE_SPRITE_COLLIDE = CODE_RANGE_LOW - 92,
	CODE_SPRITE_LAYER = CODE_RANGE_LOW - 93,
	CODE_SPRITE_VISIBLE = CODE_RANGE_LOW - 94,
	CODE_SPRITE_CLIP = CODE_RANGE_LOW - 95,
	CODE_MEDIA_CREATE = CODE_RANGE_LOW - 96,
	CODE_MEDIA_DESTROY = CODE_RANGE_LOW - 97,
	CODE_MEDIA_PLAY = CODE_RANGE_LOW - 98,
	CODE_MEDIA_STOP = CODE_RANGE_LOW - 99,
	CODE_MEDIA_PAUSE = CODE_RANGE_LOW - 100,
	CODE_MEDIA_VOLUME = CODE_RANGE_LOW - 101,
	CODE_MEDIA_LOOP = CODE_RANGE_LOW - 102,
	CODE_MEDIA_TIME = CODE_RANGE_LOW - 103,
	CODE_MEDIA_LENGTH = CODE_RANGE_LOW - 104,
	CODE_MEDIA_STATE = CODE_RANGE_LOW - 105,
	CODE_MEDIA_TYPE = CODE_RANGE_LOW - 106,
	CODE_TELEPHONY_CALL = CODE_RANGE_LOW - 107,
	CODE_TELEPHONY_HANGUP = CODE_RANGE_LOW - 108,
	CODE_TELEPHONY_DIAL = CODE_RANGE_LOW - 109,
	CODE_TELEPHONY_STATE = CODE_RANGE_LOW - 110,
	CODE_TELEPHONY_SEND = CODE_RANGE_LOW - 111,
	CODE_TELEPHONY_RECEIVE = CODE_RANGE_LOW - 112,
	CODE_TELEPHONY_BUSY = CODE_RANGE_LOW - 113,
	CODE_TELEPHONY_SIGNAL = CODE_RANGE_LOW - 114,
	CODE_TELEPHONY_MUTE = CODE_RANGE_LOW - 115,
	CODE_TELEPHONY_NUMBER = CODE_RANGE_LOW - 116,
	CODE_TELEPHONY_NAME = CODE_RANGE_LOW - 117,
	CODE_TELEPHONY_TIMER = CODE_RANGE_LOW - 118,
	CODE_TELEPHONY_RESULT = CODE_RANGE_LOW - 119,
	CODE_TELEPHONY_ERROR = CODE_RANGE_LOW - 120,
	CODE_SYSTEM_TIME = CODE_RANGE_LOW - 121,
	CODE_SYSTEM_DATE = CODE_RANGE_LOW - 122,
	CODE_SYSTEM_FLAG = CODE_RANGE_LOW - 123,
	CODE_SYSTEM_LOCALE = CODE_RANGE_LOW - 124,
	CODE_SYSTEM_VERSION = CODE_RANGE_LOW - 125,
	CODE_SYSTEM_MEMORY = CODE_RANGE_LOW - 126,
	CODE_SYSTEM_STORAGE = CODE_RANGE_LOW - 127,
	CODE_SYSTEM_DEVICE = CODE_RANGE_LOW - 128,
	CODE_SYSTEM_POWER = CODE_RANGE_LOW - 129,
	CODE_SYSTEM_BATTERY = CODE_RANGE_LOW - 130,
	CODE_SYSTEM_KEY = CODE_RANGE_LOW - 131,
	CODE_SYSTEM_CLOCK = CODE_RANGE_LOW - 132,
	CODE_SYSTEM_CPU = CODE_RANGE_LOW - 133,
	CODE_SYSTEM_THREAD = CODE_RANGE_LOW - 134,
	CODE_SYSTEM_EVENT = CODE_RANGE_LOW - 135,
	CODE_SYSTEM_SIGNAL = CODE_RANGE_LOW - 136,
	CODE_SYSTEM_NOTIFY = CODE_RANGE_LOW - 137,
	CODE_SYSTEM_LOG = CODE_RANGE_LOW - 138,
	CODE_SYSTEM_CONFIG = CODE_RANGE_LOW - 139,
	CODE_SYSTEM_SCREEN = CODE_RANGE_LOW - 140,
	CODE_SYSTEM_INPUT = CODE_RANGE_LOW - 141,
	CODE_SYSTEM_AUDIO = CODE_RANGE_LOW - 142,
	CODE_SYSTEM_FONT = CODE_RANGE_LOW - 143,
	CODE_SYSTEM_COLOR = CODE_RANGE_LOW - 144,
	CODE_SYSTEM_NONE = CODE_RANGE_LOW - 145;

	/**
	 * Cursor tick count recorded by pause and handed to the new cursor task in resume, so the tick
	 * continues from where it stopped instead of restarting at zero.
	 */
	private int savedTime;

	/**
	 * Half-brightness copy of the screen built by captureSnapshot; execute sets it back to null
	 * after every component paint command.
	 */
	private BufferedImage snapshot;

	private OutputStream output;

	/**
	 * The type-name strings below are read only by componentTypeName to build the mismatch message
	 * in validateComponent; separatorText also names codes that fall outside every range.
	 */
	private static final String separatorText;

	private static final String telephonyName;

	private static final String polygonName;

	private static final String mediaPlayerName;

	private static final String spriteName;

	private static final String titleName;

	private static final String tickerName;

	private static final String textBoxName;

	private static final String listName;

	private static final String labelName;

	private static final String dialogName;

	private static final String canvasName;

	private static final String componentName;

	Vector componentQueue;

	/**
	 * Tasks registered through scheduleTask. It is null after stopTimer, and resume treats null as
	 * nothing to restart.
	 */
	Vector scheduledTasks;
	static {
		componentName = new String("JKComponent");
		canvasName = new String("JKCBG");
		dialogName = new String("JKDialog");
		labelName = new String("JKLabel");
		listName = new String("JKList");
		textBoxName = new String("JKTextBox");
		tickerName = new String("JKTicker");
		titleName = new String("JKTitle");
		spriteName = new String("JKSprite");
		mediaPlayerName = new String("JKMediaPlayer");
		polygonName = new String("3DPolygon");
		telephonyName = new String("JKTelephony");
		separatorText = new String("----------");
	}

	private static final int LEVEL_HIGH = 0x2;

	private static final int LEVEL_MEDIUM = 0x1;

	private static final int LEVEL_NONE = 0x0;

	/**
	 * Number of bytes gathered so far for the current line by command 111; reset to 0 when the
	 * line is sent.
	 */
	private int inputLength;

	/**
	 * Line buffer for command 111, sized to 1024 bytes in the constructor; bytes that arrive once
	 * it is full are dropped.
	 */
	private byte[] inputBuffer;

	/**
	 * flagA, flagB and scrollState are ORed together and pushed to StatusBar.setDirection each
	 * time any one of them changes.
	 */
	private int flagA;

	private int flagB;

	private int scrollState;


	/**
	 * Its tick count is the time base read by getCurrentTime and paintAll; initialize and resume
	 * each replace it.
	 */
	private CursorTickTask cursorTask;

	/**
	 * Null while paused or stopped; scheduleTask refuses work while it is null.
	 */
	private Timer timer;

	/**
	 * The one pattern renderer, made by command 221 and dropped by command 229 or by a 221 whose
	 * size is out of range; commands 222 to 228 return -1 while it is null.
	 */
	private PatternRenderer sprites;

	private LowGraphicsPanel surface;

	/**
	 * Scratch reference that every lookup overwrites, so its value only holds until the next call
	 * to indexOfComponent, findComponent or hasComponent.
	 */
	private JBComponent currentComponent;

	/**
	 * Counter behind allocateId; it starts at 0 and only grows.
	 */
	private int nextId;

	/**
	 * Component registry. A removed entry is replaced by null rather than taken out, so the
	 * indices of the others never shift; every scan skips null slots.
	 */
	private Vector components;

	/**
	 * The tick is read before the cancel so resume can continue from it. scheduledTasks is kept,
	 * which is what lets resume rebuild the timer; setting timer to null makes a second pause do
	 * nothing.
	 */
	public void pause() {
		if (timer != null) {
			savedTime = getCurrentTime();
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Unlike pause, this also empties and drops the task list, so resume does nothing until
	 * initialize runs again.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			scheduledTasks.removeAllElements();
			scheduledTasks = null;
		}
	}

	/**
	 * A cancelled java.util.Timer cannot take new tasks, so any old timer is stopped and a fresh
	 * one is made. The cursor task then fires every 720 ms and the panel timeout task every 10 ms, each
	 * after a first delay equal to its period.
	 */
	public void initialize() {
		if (timer != null) {
			stopTimer();
		}
		timer = new Timer();
		// A fresh list, so the counts returned by scheduleTask start over on the new timer.
		scheduledTasks = new Vector();
		cursorTask = new CursorTickTask(this, surface.getPlayer());
		scheduleTask(cursorTask, 720, 720);
		surface.getPlayer().getTelephony().reset();
		scheduleTask(PanelState.getTimeoutTask(), 10, 10);
	}

	/**
	 * Stores flagA and pushes the combined direction; for example scrollState 0x1, flagB 0x2 and a
	 * = 0x4 give 0x7. Always returns 0.
	 */
	public int setRefreshRate(int a) {
		flagA = a;
		StatusBar.setDirection(scrollState | flagB | flagA);
		return 0;
	}
	/*
	 * 一時停止中のタイマーを作り直し、タスクを再登録する。
	 */
	public void resume() {
		// A non-null task list means initialize ran and stopTimer has not run since.
		if (scheduledTasks != null) {
			// If the timer is still running, pausing first records the latest tick in savedTime
			// and cancels the old timer before it is replaced.
			if (timer != null) {
				pause();
			}
			timer = new Timer();
			// Seeding the new cursor task with savedTime keeps the tick count continuous across
			// the pause.
			cursorTask = new CursorTickTask(this, surface.getPlayer(),
					savedTime);
			scheduleTask(cursorTask, 720, 720);
			surface.getPlayer().getTelephony().reset();
			scheduleTask(PanelState.getTimeoutTask(), 10, 10);
		}
	}

	/*
	 * 強調表示かつ可視のコンポーネントがあるかを調べる。
	 */
	private boolean hasPendingPaint() {
		// Returns true at the first non-null component that is both highlighted and visible; an
		// empty registry, or one holding only null slots, gives false.
		boolean done = false;
		for (int c = 0; c < components.size(); c++) {
			JBComponent item = (JBComponent) components.get(c);
			if (item != null) {
				if (item.isHighlighted()) {
					if (item.isVisible()) {
						done = true;
						break;
					}
				}
			}
		}
		return done;
	}

	public int getScrollState() {
		return scrollState;
	}

	/*
	 * 指定されたコンポーネントIDを検索して、そのインデックスを返す。
	 */
	public int indexOfComponent(int id) {
		// Scans from the last slot down, so if two components share an id the one added later is
		// found; returns -1 when none matches and leaves currentComponent at the last component it
		// examined.
		int index = -1;
		for (int c = components.size() - 1; c >= 0; c--) {
			currentComponent = (JBComponent) components.get(c);
			if (currentComponent != null) {
				if (currentComponent.getComponentId() == id) {
					index = c;
					break;
				}
			}
		}
		return index;
	}

	public int getFocusState() {
		return flagB;
	}

	/**
	 * Walks the thresholds from the top and takes the name of the first range whose lower bound
	 * the code exceeds; for example 144 (0x90) is above 0x88 and maps to "JKCBG". Codes of 0x64 or
	 * less, and codes above 0xFD, map to separatorText.
	 */
	private String componentTypeName(int code) {
		String name;
		if (code > GuiToolkit.CODE_ERROR_SEPARATOR) {
			name = separatorText;
		} else if (code > 0xec) {
			name = telephonyName;
		} else if (code > 0xe6) {
			name = polygonName;
		} else if (code > 0xd5) {
			name = mediaPlayerName;
		} else if (code > 0xdc) {
			name = spriteName;
		} else if (code > 0xce) {
			name = titleName;
		} else if (code > 0xc7) {
			name = tickerName;
		} else if (code > 0xb9) {
			name = textBoxName;
		} else if (code > 0xa8) {
			name = listName;
		} else if (code > 0xa0) {
			name = labelName;
		} else if (code > 0x97) {
			name = dialogName;
		} else if (code > 0x88) {
			name = canvasName;
		} else if (code > 0x64) {
			name = componentName;
		} else {
			name = separatorText;
		}
		return name;
	}

	/**
	 * Same threshold walk as componentTypeName, but returns the bound itself. Each creation
	 * command in execute tags its component with the value one below its own code, so this base
	 * matches that tag; for example command 144 gives 0x88 (136), the tag set by creation command
	 * 137. Codes 101 to 136 give 0x64.
	 */
	private int typeRangeBase(int code) {
		int base;
		if (code > GuiToolkit.CODE_ERROR_SEPARATOR) {
			base = GuiToolkit.CODE_ERROR_SEPARATOR;
		} else if (code > 0xec) {
			base = 0xec;
		} else if (code > 0xe6) {
			base = 0xe6;
		} else if (code > 0xd5) {
			base = 0xd5;
		} else if (code > 0xdc) {
			base = 0xdc;
		} else if (code > 0xce) {
			base = 0xce;
		} else if (code > 0xc7) {
			base = 0xc7;
		} else if (code > 0xb9) {
			base = 0xb9;
		} else if (code > 0xa8) {
			base = 0xa8;
		} else if (code > 0xa0) {
			base = 0xa0;
		} else if (code > 0x97) {
			base = 0x97;
		} else if (code > 0x88) {
			base = 0x88;
		} else if (code > 0x64) {
			base = 0x64;
		} else {
			base = 0;
		}
		return base;
	}

	/**
	 * Same end-first scan as indexOfComponent, returning the component itself, or null when the id
	 * is absent.
	 */
	public JBComponent findComponent(int id) {
		JBComponent item = null;
		int index;
		for (index = components.size() - 1; index >= 0; index--) {
			currentComponent = (JBComponent) components.get(index);
			if (currentComponent != null) {
				if (currentComponent.getComponentId() == id) {
					item = currentComponent;
					break;
				}
			}
		}
		return item;
	}

	/*
	 * カーソル用タスクのティック値を返す。
	 */
	public int getCurrentTime() {
		// Gives 0 before any cursor task exists; afterwards it gives the tick of the latest cursor
		// task, which keeps its value after a cancel.
		int time;
		if (cursorTask == null) {
			time = 0;
		} else {
			time = cursorTask.getTick();
		}
		return time;
	}

	/**
	 * Draws the stored snapshot over the screen at the origin, unscaled.
	 */
	private void drawSnapshot(LowGraphicsPanel surface) {
		Graphics2D screen = (Graphics2D) surface.getScreenGraphics();
		screen.drawImage(snapshot, null, 0, 0);
	}

	private void clearSnapshot() {
		snapshot = null;
	}
	/*
	 * デバッグログ出力 (何もしない)。
	 */
	public void log(String text) {
	}

	/**
	 * Stops the timer and drops every component, as when the application ends.
	 */
	public void closeAll() {
		// The registry is emptied outright here, not nulled slot by slot, so later id lookups find
		// nothing.
		stopTimer();
		components.removeAllElements();
	}

	/**
	 * Only the registry slot is cleared; the destroy commands in execute call the component's own
	 * cleanup before calling this.
	 */
	public boolean removeComponent(int id) {
		int index;
		index = indexOfComponent(id);
		if (index == -1)
			return false;
		components.set(index, null);
		return true;
	}

	/*
	 * 画面イメージを半分の明るさで複製する。
	 */
	private void captureSnapshot(LowGraphicsPanel surface) {
		// Builds an image with the screen's size and pixel type, then copies it pixel by pixel at
		// half brightness.
		BufferedImage main = surface.getScreenImage();
		snapshot = new BufferedImage(main.getWidth(), main.getHeight(), main
				.getType());
		int width = main.getWidth();
		int height = main.getHeight();
		for (int x = width - 1; x >= 0; x--) {
			for (int y = height - 1; y >= 0; y--) {
				int pixel = main.getRGB(x, y);
				// Masking with 0xFEFEFE drops each channel's lowest bit so the shift cannot carry
				// it into the channel below, and alpha is kept as it was; for example 0xFF808080
				// becomes 0xFF404040, and 0xFF010101 becomes 0xFF000000.
				snapshot.setRGB(x, y, (pixel & 0xFEFEFE) >> 1 | pixel
						& 0xFF000000);
			}
		}
	}

	/**
	 * Looks the id up once and reports whether anything was found; it also leaves the result in
	 * currentComponent.
	 */
	public boolean hasComponent(int id) {
		boolean done = false;
		currentComponent = findComponent(id);
		if (currentComponent != null) {
			done = true;
		}
		return done;
	}

	/*
	 * 比較対象の型が既に登録されているコンポーネントと同一であることを確認する。
	 */
	private int validateComponent(int code, int id) {
		// Returns 0 when the code's range base equals the component's type tag, or when the base
		// is CODE_SYSTEM_NONE (100), which covers codes 101 to 136 for any component. For example
		// command 144 on a component tagged 136 passes, but on a label tagged 160 it returns -1.
		// An absent id makes findComponent return null, so reading flags throws and execute's
		// catch returns -1.
		int stat;
		String text = null;
		int flags = findComponent(id)
		      .flags;
		if (typeRangeBase(code) == GuiToolkit.CODE_SYSTEM_NONE
				|| flags == typeRangeBase(code)) {
			stat = 0; // 正常
		} else {
			stat = -1; // 型エラー
			text = new String("ComponentID: " + Integer.toHexString(id)
					+ " ComponentType: " + componentTypeName(flags)
					+ "CommandType: " + componentTypeName(code) + " + "
					+ (code - typeRangeBase(code)));
		}
		log("GUIToolKit.InterfaceMethod(" + text + ")\n");
		return stat;
	}

	/**
	 * True once captureSnapshot has run and no component paint has cleared the image since.
	 */
	private boolean hasSnapshot() {
		boolean yes = false;
		if (snapshot != null) {
			yes = true;
		}
		return yes;
	}

	/*
	 * 一定のペースで処理を呼び出す TimerTask を、スケジューラーに登録する。
	 */
	public int scheduleTask(TimerTask task, int delay, int period) {
		// Schedules the task at a fixed delay in milliseconds and records it, returning how many
		// tasks the list now holds; returns -1 when no timer is running or the task is null.
		if (timer != null) {
			if (task != null) {
				timer.schedule(task, delay, period);
				scheduledTasks.add(task);
				return scheduledTasks.size();
			}
		}
		return -1;
	}

	/*
	 * hasPendingPaint を外部から呼び出す。
	 */
	static boolean isPending(GuiToolkit instance) {
		return instance.hasPendingPaint();
	}

	/*
	 * 次の ID を払い出す。
	 */
	public int allocateId(int base) {
		// Hands out the current counter and then advances it, so the first call gives 0, the next
		// 1.
		int id = -1;
		id = nextId;
		nextId++;
		return id;
	}

	/**
	 * The tick is read once, so every component in this pass paints with the same time value. Only
	 * the highlighted flag is checked here, and components are painted in the order they were
	 * added. Always returns 0.
	 */
	public int paintAll(LowGraphicsPanel surface) {
		int tickCount = getCurrentTime();
		for (int c = 0; c < components.size(); c++) {
			JBComponent item = (JBComponent) components.get(c);
			if (item != null) {
				if (item.isHighlighted()) {
					item.paintAtCurrent(surface, tickCount);
				}
			}
		}
		return 0;
	}

	/**
	 * Logs the change through the surface, then pushes the combined direction to the status bar;
	 * always returns 0.
	 */
	public int setScrollState(int state) {
		scrollState = state;
		surface
        .logMessage("GUIToolKit._JKsetScrollState(" + state + ")\n");
		StatusBar.setDirection(scrollState | flagB | flagA);
		return 0;
	}

	/**
	 * Same path as setScrollState, but for flagB.
	 */
	public int setFocusState(int state) {
		flagB = state;
		surface
        .logMessage("GUIToolKit._JKsetFocusState(" + state + ")\n");
		StatusBar.setDirection(scrollState | flagB | flagA);
		return 0;
	}

	/**
	 * A missing id is logged through the surface and returns -1; otherwise the result comes from
	 * the component's setSize2.
	 */
	public int setComponentSize(int id, int width, int height) {
		log("GUIToolKit._JKsetComponentSize(" + Integer.toHexString(id) + "/"
				+ width + "," + height + ")\n");
		if (!hasComponent(id)) {
			surface.logMessage("GUIToolKit._JKsetComponentSize("
                    + Integer.toHexString(id) + "/" + width + "," + height
                    + ")\n");
			return -1;
		}
		currentComponent = findComponent(id);
		return currentComponent.setSize2(width, height);
	}

	/**
	 * Returns -1 for an unknown id and 0 once the color has been handed to the component.
	 */
	public int setComponentForeground(int id, int foreground) {
		log("GUIToolKit._JKsetComponentForeground(" + Integer.toHexString(id)
				+ "/" + Integer.toHexString(foreground) + ")\n");
		if (!hasComponent(id)) {
			surface.logMessage("GUIToolKit._JKsetComponentForeground("
                    + Integer.toHexString(id) + "/"
                    + Integer.toHexString(foreground) + ")\n");
			return -1;
		}
		currentComponent = findComponent(id);
		currentComponent.setColor(foreground);
		return 0;
	}

	/**
	 * Same pattern as setComponentForeground, for the background color.
	 */
	public int setComponentBackground(int id, int background) {
		log("GUIToolKit._JKsetComponentBackground(" + Integer.toHexString(id)
				+ "/" + Integer.toHexString(background) + ")\n");
		if (!hasComponent(id)) {
			surface.logMessage("GUIToolKit._JKsetComponentBackground("
                    + Integer.toHexString(id) + "/"
                    + Integer.toHexString(background) + ")\n");
			return -1;
		}
		currentComponent = findComponent(id);
		currentComponent.setBackgroundColor(background);
		return 0;
	}

	/**
	 * Passes the key and value pair straight to the component's setProperty; returns -1 for an
	 * unknown id and logs nothing.
	 */
	public int setComponentPosition(int id, int key, int value) {
		if (!hasComponent(id)) {
			return -1;
		}
		currentComponent = findComponent(id);
		currentComponent.setProperty(key, value);
		return 0;
	}

	/**
	 * Returns the constant JBComponent.COLOR_DEFAULT_BG, whatever the state of this toolkit.
	 */
	public int getDefaultState() {
		return JBComponent.COLOR_DEFAULT_BG;
	}

	/**
	 * -1 for an unknown id; otherwise the component's own width.
	 */
	public int getComponentWidth(int id) {
		log("GUIToolKit._JKgetComponentWidth(" + Integer.toHexString(id)
				+ ")\n");
		if (!hasComponent(id)) {
			surface.logMessage("GUIToolKit._JKgetComponentWidth("
                    + Integer.toHexString(id) + ")\n");
			return -1;
		}
		currentComponent = findComponent(id);
		return currentComponent.getWidth();
	}

	/**
	 * -1 for an unknown id; otherwise the component's own height.
	 */
	public int getComponentHeight(int id) {
		log("GUIToolKit._JKgetComponentHeight(" + Integer.toHexString(id)
				+ ")\n");
		if (!hasComponent(id)) {
			surface.logMessage("GUIToolKit._JKgetComponentHeight("
                    + Integer.toHexString(id) + ")\n");
			return -1;
		}
		currentComponent = findComponent(id);
		return currentComponent.getHeight();
	}

	/*
	 * GUIToolKit のインターフェースメソッド
	 */
	public int execute(Container2 context, int index, int id, int category,
			int x, int y, int width, int height, byte[] data1, byte[] data2,
			byte[] data3, byte[] data4, byte[] data5, byte[] data6) {
		// index is the command code and id is usually a component id, but commands 109, 110 and
		// 111 treat it as a value. category, x, y, width, height and the byte arrays are generic
		// arguments whose meaning depends on the command. The result is the command's status, -1
		// on failure; any exception is printed and turned into -1.
		try {
			int stat = -1;
			// 生成コードと共通コード以外は、コンポーネントの型を確認する
			if (index != 101 && index != 102 && index != 103
					&& index != 104 && index != 105 && index != 106
					&& index != 108 && index != 109 && index != 110
					&& index != 111 && index != 113 && index != 152
					&& index != 122 && index != 137 && index != 161
					&& index != 169 && index != 186 && index != 200
					&& index != 207 && index != 214 && index != 216
					&& index != 214 && index != 215 && index != 216
					&& index != 217 && index != 218 && index != 219
					&& (index < 245 || index > 252)
					&& (index < 220 || index > 229)
					&& (index < 230 || index > 235)
					&& (index < 236 || index > 244)) {
				// A negative result returns before the switch, so no command runs against a
				// component of another type.
				stat = validateComponent(index, id);
				if (stat < 0) {
					return stat;
				}
			}
			switch (index) {
			case 101:
				stat = getComponentWidth(id);
				break;
			case 102:
				stat = getComponentHeight(id);
				break;
			case 103:
				stat = setComponentSize(id, category, x);
				break;
			case 104:
				stat = setComponentForeground(id, category);
				break;
			case 105:
				stat = setComponentBackground(id, category);
				break;
			case 106:
				stat = getDefaultState();
				break;
			case 107:
				stat = setComponentPosition(id, category, x);
				break;
			case 108:
				stat = paintAll(surface);
				break;
			case 109:
				stat = setScrollState(id);
				break;
			case 110:
				stat = setFocusState(id);
				break;
			case 111:
				// 1 行分のバイトを溜め、改行で送出する
				stat = 0;
				// Only the value 10 ends a line: the gathered bytes go to Jam.log at level 1 and
				// the buffer restarts. Every other value, 13 included, is stored as its low byte.
				if (id != 13 && id == 10) {
					Jam.log(1, new String(inputBuffer, 0, inputLength));
					inputLength = 0;
				} else if (inputLength < inputBuffer.length) {
					inputBuffer[inputLength++] = (byte) (id & 0xff);
				}
				break;
			case 137: // JKCBG
				// The component takes the caller's id rather than one from allocateId, and is
				// added to the end of the registry.
				JBComponent choice = new ChoiceGroup(context, surface,
						id, category);
				components.add(choice);
				stat = 0;
				// Tag 136 (0x88) is what typeRangeBase returns for commands 138 to 150, so those
				// commands pass validation for this component.
				choice.flags = 136;
				break;
			case 138:
				ChoiceGroup choiceA = (ChoiceGroup) findComponent(id);
				if (choiceA == null) {
					stat = -1;
				} else {
					// The component's own cleanup runs before its registry slot is cleared.
					choiceA.clear();
					removeComponent(id);
					stat = 0;
				}
				break;
			case 139:
				JBComponent choiceC = (ChoiceGroup) findComponent(id);
				if (choiceC == null) {
					stat = -1;
				} else {
					stat = choiceC.paintAt(surface, category, x);
				}
				// Any stored snapshot is dropped after a paint command, whether or not the paint
				// succeeded.
				clearSnapshot();
				break;
			case 140:
				ChoiceGroup choiceD = (ChoiceGroup) findComponent(id);
				if (choiceD == null) {
					stat = -1;
				} else {
					stat = choiceD.reset();
				}
				break;
			case 141:
				ChoiceGroup choiceE = (ChoiceGroup) findComponent(id);
				if (choiceE == null) {
					stat = -1;
				} else {
					stat = choiceE.setTag(category);
				}
				break;
			case 142:
				ChoiceGroup choiceF = (ChoiceGroup) findComponent(id);
				if (choiceF == null) {
					stat = -1;
				} else {
					stat = choiceF.setVisibleRows(category);
				}
				break;
			case 143:
				ChoiceGroup choiceG = (ChoiceGroup) findComponent(id);
				if (choiceG == null) {
					stat = -1;
				} else {
					stat = choiceG.handleKeyEvent(category, x, y, width);
				}
				break;
			case 144:
				ChoiceGroup choiceH = (ChoiceGroup) findComponent(id);
				if (choiceH == null) {
					stat = -1;
				} else {
					stat = choiceH.addItem(category, data3, y);
				}
				break;
			case 145:
				ChoiceGroup choiceI = (ChoiceGroup) findComponent(id);
				if (choiceI == null) {
					stat = -1;
				} else {
					stat = choiceI.removeItem(category);
				}
				break;
			case 146:
				ChoiceGroup choiceJ = (ChoiceGroup) findComponent(id);
				if (choiceJ == null) {
					stat = -1;
				} else {
					stat = choiceJ.getItemCount();
				}
				break;
			case 147:
				ChoiceGroup choiceK = (ChoiceGroup) findComponent(id);
				if (choiceK == null) {
					stat = -1;
				} else {
					stat = choiceK.activateItem(category);
				}
				break;
			case 148:
				ChoiceGroup choiceL = (ChoiceGroup) findComponent(id);
				if (choiceL == null) {
					stat = -1;
				} else {
					stat = choiceL.setItemData(category, data3, y);
				}
				break;
			case 149:
				ChoiceGroup choiceM = (ChoiceGroup) findComponent(id);
				if (choiceM == null) {
					stat = -1;
				} else {
					stat = choiceM.getItemState(category);
				}
				break;
			case 150:
				ChoiceGroup choiceN = (ChoiceGroup) findComponent(id);
				if (choiceN == null) {
					stat = -1;
				} else {
					stat = choiceN.setItemSelected(category, x);
				}
				break;
			case 161: // JKLabel
				JBComponent label = new JBLabel(context, surface, id,
						data2);
				components.add(label);
				stat = 0;
				// Tag 160 (0xA0) matches the range base of label commands 162 to 167.
				label.flags = 160;
				break;
			case 162:
				JBLabel labelA = (JBLabel) findComponent(id);
				if (labelA == null) {
					stat = -1;
				} else {
					labelA.getPadding();
					removeComponent(id);
					stat = 0;
				}
				break;
			case 163:
				JBComponent labelC = (JBLabel) findComponent(id);
				if (labelC == null) {
					stat = -1;
				} else {
					stat = labelC.paintAt(surface, category, x);
				}
				clearSnapshot();
				break;
			case 164:
				JBLabel labelDa = (JBLabel) findComponent(id);
				if (labelDa == null) {
					stat = -1;
				} else {
					stat = labelDa.hide();
				}
				break;
			case 165:
				JBLabel labelD = (JBLabel) findComponent(id);
				if (labelD == null) {
					stat = -1;
				} else {
					stat = labelD.getLineCount(category);
				}
				break;
			case 166:
				JBComponent labelE = (JBLabel) findComponent(id);
				if (labelE == null) {
					stat = -1;
				} else {
					// The raw bytes in data2 are decoded through PictoGlyphs before becoming the
					// label text.
					stat = labelE.setLabel(PictoGlyphs.decodeText(data2));
				}
				break;
			case 167:
				JBLabel labelDb = (JBLabel) findComponent(id);
				if (labelDb == null) {
					stat = -1;
				} else {
					stat = labelDb.computeSize(surface);
				}
				break;
			case 169: // JKList
				JBComponent list = new ListComponent(context, surface,
						id, category);
				components.add(list);
				stat = 0;
				// Tag 168 (0xA8) matches the range base of list commands 170 to 184.
				list.flags = 168;
				break;
			case 170:
				ListComponent listA = (ListComponent) findComponent(id);
				if (listA == null) {
					stat = -1;
				} else {
					listA.dispose();
					removeComponent(id);
					stat = 0;
				}
				break;
			case 171:
				JBComponent listC = (ListComponent) findComponent(id);
				if (listC == null) {
					stat = -1;
				} else {
					stat = listC.paintAt(surface, category, x);
				}
				clearSnapshot();
				break;
			case 172:
				ListComponent listD = (ListComponent) findComponent(id);
				if (listD == null) {
					stat = -1;
				} else {
					stat = listD.reset();
				}
				break;
			case 173:
				ListComponent listE = (ListComponent) findComponent(id);
				if (listE == null) {
					stat = -1;
				} else {
					stat = listE.setTag(category);
				}
				break;
			case 174:
				ListComponent listF = (ListComponent) findComponent(id);
				if (listF == null) {
					stat = -1;
				} else {
					stat = listF.setVisibleRows(category);
				}
				break;
			case 175:
				ListComponent listG = (ListComponent) findComponent(id);
				if (listG == null) {
					stat = -1;
				} else {
					stat = listG.handleKeyEvent(category, x, y, width);
				}
				break;
			case 176:
				ListComponent listH = (ListComponent) findComponent(id);
				if (listH == null) {
					stat = -1;
				} else {
					stat = listH.addItem(category, data3, y);
				}
				break;
			case 177:
				ListComponent listI = (ListComponent) findComponent(id);
				if (listI == null) {
					stat = -1;
				} else {
					stat = listI.removeItem(category);
				}
				break;
			case 178:
				ListComponent listJ = (ListComponent) findComponent(id);
				if (listJ == null) {
					stat = -1;
				} else {
					stat = listJ.getItemCount();
				}
				break;
			case 179:
				ListComponent listK = (ListComponent) findComponent(id);
				if (listK == null) {
					stat = -1;
				} else {
					stat = listK.activateItem(category);
				}
				break;
			case 180:
				ListComponent listL = (ListComponent) findComponent(id);
				if (listL == null) {
					stat = -1;
				} else {
					stat = listL.setItemData(category, data3, y);
				}
				break;
			case 181:
				ListComponent listM = (ListComponent) findComponent(id);
				if (listM == null) {
					stat = -1;
				} else {
					stat = listM.getItemState(category);
				}
				break;
			case 182:
				ListComponent listN = (ListComponent) findComponent(id);
				if (listN == null) {
					stat = -1;
				} else {
					stat = listN.setItemSelected(category, x);
				}
				break;
			case 183:
				ListComponent listO = (ListComponent) findComponent(id);
				if (listO == null) {
					stat = -1;
				} else {
					stat = listO.getSelectedIndex();
				}
				break;
			case 184:
				ListComponent listP = (ListComponent) findComponent(id);
				if (listP == null) {
					stat = -1;
				} else {
					stat = listP.setSelectedIndex(category);
				}
				break;
			case 186: // JKTextBox
				JBComponent textBoxEa = new TextBox(context, surface, id,
						category, x, y, data5, height);
				components.add(textBoxEa);
				stat = 0;
				// Tag 185 (0xB9) matches the range base of text box commands 187 to 198.
				textBoxEa.flags = 185;
				break;
			case 187:
				TextBox textBoxF5 = (TextBox) findComponent(id);
				if (textBoxF5 == null) {
					stat = -1;
				} else {
					textBoxF5.dispose();
					removeComponent(id);
					stat = 0;
				}
				break;
			case 188:
				JBComponent textBoxF7 = (TextBox) findComponent(id);
				if (textBoxF7 == null) {
					stat = -1;
				} else {
					stat = textBoxF7.paintAt(surface, category, x);
				}
				clearSnapshot();
				break;
			case 189:
				TextBox textBoxF9 = (TextBox) findComponent(id);
				if (textBoxF9 == null) {
					stat = -1;
				} else {
					stat = textBoxF9.hide();
				}
				break;
			case 190:
				TextBox textBoxFa = (TextBox) findComponent(id);
				if (textBoxFa == null) {
					stat = -1;
				} else {
					stat = textBoxFa.setMasked(category);
				}
				break;
			case 191:
				TextBox textBoxFb = (TextBox) findComponent(id);
				if (textBoxFb == null) {
					stat = -1;
				} else {
					stat = textBoxFb.setCharCase(category);
				}
				break;
			case 192:
				TextBox textBoxFc = (TextBox) findComponent(id);
				if (textBoxFc == null) {
					stat = -1;
				} else {
					stat = textBoxFc.setInputMode(category);
				}
				break;
			case 193:
				TextBox textBoxFd = (TextBox) findComponent(id);
				if (textBoxFd == null) {
					stat = -1;
				} else {
					stat = textBoxFd.exportText();
				}
				break;
			case 194:
				JBComponent textBoxFe = (TextBox) findComponent(id);
				if (textBoxFe == null) {
					stat = -1;
				} else {
					stat = textBoxFe.setLabel(PictoGlyphs.decodeText(data2));
				}
				break;
			case 195:
				JBComponent textBoxFf = (TextBox) findComponent(id);
				if (textBoxFf == null) {
					stat = -1;
				} else {
					stat = textBoxFf.setTag(category);
				}
				break;
			case 196:
				TextBox textBoxFg = (TextBox) findComponent(id);
				if (textBoxFg == null) {
					stat = -1;
				} else {
					stat = textBoxFg.handleEvent(surface, category, x, y, width);
				}
				break;
			case 197:
				TextBox textBoxFh = (TextBox) findComponent(id);
				if (textBoxFh == null) {
					stat = -1;
				} else {
					stat = textBoxFh.setEditable(category);
				}
				break;
			case 198:
				TextBox textBoxFi = (TextBox) findComponent(id);
				if (textBoxFi == null) {
					stat = -1;
				} else {
					stat = textBoxFi.setMaxLength(category);
				}
				break;
			case 200: // JKTicker
				JBComponent ticker = new Ticker(context, surface, id,
						data2);
				components.add(ticker);
				stat = 0;
				// Tag 199 (0xC7) matches the range base of ticker commands 201 to 205.
				ticker.flags = 199;
				break;
			case 201:
				Ticker tickerX = (Ticker) findComponent(id);
				if (tickerX == null) {
					stat = -1;
				} else {
					tickerX.dispose();
					removeComponent(id);
					stat = 0;
				}
				break;
			case 202:
				JBComponent tickerZ = (Ticker) findComponent(id);
				if (tickerZ == null) {
					stat = -1;
				} else {
					stat = tickerZ.paintAt(surface, category, x);
				}
				clearSnapshot();
				break;
			case 203:
				Ticker tickerA = (Ticker) findComponent(id);
				if (tickerA == null) {
					stat = -1;
				} else {
					stat = tickerA.hideTicker();
				}
				break;
			case 204:
				Ticker tickerB = (Ticker) findComponent(id);
				if (tickerB == null) {
					stat = -1;
				} else {
					stat = tickerB.setLabel(PictoGlyphs.decodeText(data2));
				}
				break;
			case 205:
				Ticker tickerC = (Ticker) findComponent(id);
				if (tickerC == null) {
					stat = -1;
				} else {
					stat = tickerC.advance(surface);
				}
				break;
			case 207: // JKTitle
				JBComponent title = new Title(context, surface, id,
						data2);
				components.add(title);
				stat = 0;
				// Tag 206 (0xCE) matches the range base of title commands 208 to 212.
				title.flags = 206;
				break;
			case 208:
				Title titleA = (Title) findComponent(id);
				if (titleA == null) {
					stat = -1;
				} else {
					titleA.dispose();
					removeComponent(id);
					stat = 0;
				}
				break;
			case 209:
				JBComponent titleC = (Title) findComponent(id);
				if (titleC == null) {
					stat = -1;
				} else {
					stat = titleC.paintAt(surface, category, x);
				}
				clearSnapshot();
				break;
			case 210:
				Title titleDa = (Title) findComponent(id);
				if (titleDa == null) {
					stat = -1;
				} else {
					stat = titleDa.hide();
				}
				break;
			case 211:
				JBComponent titleE = (Title) findComponent(id);
				if (titleE == null) {
					stat = -1;
				} else {
					stat = titleE.setLabel(PictoGlyphs.decodeText(data2));
				}
				break;
			case 212:
				Title titleD = (Title) findComponent(id);
				if (titleD == null) {
					stat = -1;
				} else {
					stat = titleD.fitToContent(surface);
				}
				break;
			case 214: // JKMediaPlayer
				// Commands 214 to 219 use the shared engine and player from Jam, not the registry,
				// so the id is not consulted.
				stat = Jam.getJblendEngine().getPlayState();
				break;
			case 215:
				stat = Jam.getJblendEngine().nextMelodyId(category);
				break;
			case 216:
				stat = Jam.getJblendEngine().melodyCount();
				break;
			case 217:
				stat = Jam.getJblendEngine().getTrackLength(category);
				break;
			case 218:
				String trackName = Jam
                .getJblendEngine().getImageName(category);
				// Returns at once, so the error line after the switch is not logged for this case.
				if (trackName == null) {
					return -1;
				}
				// The name is turned into bytes with the platform default charset before it is
				// passed to the player.
				Jam.getPlayer().play(trackName.getBytes());
				stat = 0;
				break;
			case 219:
				Jam.getPlayer().setMode(category);
				stat = 0;
				break;
			case 221: // JKSprite
				// Both x and y must be at most 0x1000 (4096). For example x = 4097 discards any
				// earlier renderer and returns -1.
				if (x <= 0x1000 && y <= 0x1000) {
					sprites = new PatternRenderer(surface, id,
							category, x, y);
					stat = 0;
				} else {
					sprites = null;
					stat = -1;
				}
				break;
			case 222:
				if (sprites != null) {
					stat = sprites.setPalette(id, category);
				} else {
					stat = -1;
				}
				break;
			case 223:
				if (sprites != null) {
					stat = sprites.setPattern(id, data2);
				} else {
					stat = -1;
				}
				break;
			case 224:
				if (sprites != null) {
					stat = sprites.drawToBuffer(id, category, x);
				} else {
					stat = -1;
				}
				break;
			case 225:
				if (sprites != null) {
					stat = sprites.drawPatternToRaster(id, category,
							x);
				} else {
					stat = -1;
				}
				break;
			case 226:
				if (sprites != null) {
					stat = sprites.copyBlockToBuffer(id, category, x,
							y, width, height);
				} else {
					stat = -1;
				}
				break;
			case 227:
				if (sprites != null) {
					stat = sprites.flush(id, category);
				} else {
					stat = -1;
				}
				break;
			case 228:
				if (sprites != null) {
					stat = sprites.scroll(id, category);
				} else {
					stat = -1;
				}
				break;
			case 229:
				sprites = null;
				stat = 0;
				break;
			case 231: // 3DPolygon
				// Commands 231 to 235 go to the polygon engine held by the calling context.
				context.getPolygonEngine().configure(id, category, x);
				break;
			case 232:
				context.getPolygonEngine().render();
				break;
			case 233:
				context.getPolygonEngine().reset();
				break;
			case 234:
				stat = context.getPolygonEngine().getProperty(id);
				break;
			case 235:
				stat = context.getPolygonEngine().getParameter(id);
				break;
			case 237: // JKTelephony
				// Commands 237 and 238 need a started application. The text goes back through
				// context.setResult, and a null string is passed on as a null result.
				if (!AppState.isStarted()) {
					stat = -1;
				} else {
					String appName = AppState.getAppName();
					if (appName == null) {
						context.setResult((byte[]) null);
					} else {
						context.setResult(appName.getBytes());
					}
					stat = 0;
				}
				break;
			case 238:
				if (!AppState.isStarted()) {
					stat = -1;
				} else {
					String appUrl = AppState.getAppUrl();
					if (appUrl == null) {
						context.setResult((byte[]) null);
					} else {
						context.setResult(appUrl.getBytes());
					}
					stat = 0;
				}
				break;
			case 239:
				// Commands 239 to 242 need an entry with this id to exist; each one then returns a
				// different property of that entry.
				if (!AppState.containsEntry(id)) {
					stat = -1;
				} else {
					String entryName = AppState.getEntryName(id);
					if (entryName == null) {
						context.setResult((byte[]) null);
					} else {
						context.setResult(entryName.getBytes());
					}
					stat = 0;
				}
				break;
			case 240:
				if (!AppState.containsEntry(id)) {
					stat = -1;
				} else {
					String entryPath = AppState.getEntryPath(id);
					if (entryPath == null) {
						context.setResult((byte[]) null);
					} else {
						context.setResult(entryPath.getBytes());
					}
					stat = 0;
				}
				break;
			case 241:
				if (!AppState.containsEntry(id)) {
					stat = -1;
				} else {
					stat = AppState.getEntryKind(id);
				}
				break;
			case 242:
				if (!AppState.containsEntry(id)) {
					stat = -1;
				} else {
					String entryTitle = AppState.getEntryTitle(id);
					if (entryTitle == null) {
						context.setResult((byte[]) null);
					} else {
						context.setResult(entryTitle.getBytes());
					}
					stat = 0;
				}
				break;
			case 243:
				if (!AppState.containsEntry(category)) {
					stat = -1;
				} else {
					// Slot 0 holds id as decimal text, and slots 1 to 5 take the first five
					// elements of the entry named by category. An entry with fewer elements makes
					// arraycopy throw, which the catch turns into -1.
					String[] arguments = new String[6];
					arguments[0] = Integer.toString(id);
					System.arraycopy(AppState.getEntry(category).toArray(), 0, arguments, 1, 5);
					Jam.sendCommand(26, arguments);
					stat = 0;
				}
				break;
			case 244:
				// 0 when not resident, 1 when resident and running, 2 when resident and paused.
				if (Jam.isResident()) {
					if (AppState.isPaused()) {
						stat = 2;
					} else {
						stat = 1;
					}
				} else {
					stat = 0;
				}
				break;
			case 246:
				// Commands 246 to 252 go to the telephony object of the calling context.
				stat = context.getTelephony().getStatus(category);
				break;
			case 247:
				context.getTelephony().setParameter(category, x);
				stat = 0;
				break;
			case 248:
				context.getTelephony().setOption(category, x);
				stat = 0;
				break;
			case 249:
				stat = context.getTelephony().getOption(category);
				break;
			case 250:
				stat = context.getTelephony().getState();
				break;
			case 251:
				stat = context.getTelephony().getLineState();
				break;
			case 252:
				String number = context.getTelephony().getNumber();
				if (number == null) {
					// A missing number becomes an empty string, so the result is an empty byte
					// array rather than null.
					number = new String();
				}
				context.setResult(number.getBytes());
				stat = 0;
				break;
			default:
				// stat is still -1 here, so the error line below is logged as well.
				log("***** Not Define Code:" + index + " *****");
				break;
			}
			// Any command that ends with -1, whether from a missing component or a failed call,
			// logs its code here before returning.
			if (stat == -1) {
				log("***** return Err-Code... (" + index + ")*****");
			}
			return stat;
		} catch (Exception any) {
			any.printStackTrace();
			return -1;
		}
	}

	/*
	 * JBlend のグラフィックス抽象を受け入れる。
	 */
	public GuiToolkit(LowGraphicsPanel surface) {
		// Fields are reset to their empty state and a 1024-byte line buffer is made before the
		// surface is stored and the timer is started.
		nextId = 0;
		currentComponent = null;
		components = new Vector();
		sprites = null;
		timer = null;

		cursorTask = null;
		inputBuffer = new byte[1024];
		inputLength = 0;
		scheduledTasks = null;
		componentQueue = null;
		savedTime = 0;
		// surface must be set before initialize, which reads its player to build the cursor task and
		// reset telephony.
		this.surface = surface;
		initialize();
	}

}
