/*
 * Static switch and key-code table for a full keyboard; the private constructor blocks instances,
 * isEnabled always returns false and setEnabled does not change it. Every KEY_ constant is a
 * distinct int in one unbroken run from 256 to 346. So no two codes overlap, and each one lies
 * inside the MIN and MAX bounds.
 */
package com.zalbelix.opt.ui;

public class FullKeyboard
{

    private FullKeyboard()
    {
    }

    /**
     * Returns false regardless of any earlier setEnabled call.
     */
    public static final boolean isEnabled()
    {
        return false;
    }

    public static final void setEnabled(boolean flag)
    {
    }

    /**
     * The bounds reserve 256 to 511, a block of 256 codes; the named keys use 256 to 346, which
     * leaves 347 to 511 without a constant.
     */
    protected static final int MIN_FULL_KEYBOARD_KEY = 256;
    protected static final int MAX_FULL_KEYBOARD_KEY = 511;
    /**
     * Letters follow alphabet order from 256, so a letter's code is 256 plus its index: KEY_A is
     * 256 + 0 and KEY_Z is 256 + 25 = 281.
     */
    public static final int KEY_A = 256;
    public static final int KEY_B = 257;
    public static final int KEY_C = 258;
    public static final int KEY_D = 259;
    public static final int KEY_E = 260;
    public static final int KEY_F = 261;
    public static final int KEY_G = 262;
    public static final int KEY_H = 263;
    public static final int KEY_I = 264;
    public static final int KEY_J = 265;
    public static final int KEY_K = 266;
    public static final int KEY_L = 267;
    public static final int KEY_M = 268;
    public static final int KEY_N = 269;
    public static final int KEY_O = 270;
    public static final int KEY_P = 271;
    public static final int KEY_Q = 272;
    public static final int KEY_R = 273;
    public static final int KEY_S = 274;
    public static final int KEY_T = 275;
    public static final int KEY_U = 276;
    public static final int KEY_V = 277;
    public static final int KEY_W = 278;
    public static final int KEY_X = 279;
    public static final int KEY_Y = 280;
    public static final int KEY_Z = 281;
    /**
     * Modifier, select and arrow keys continue straight after the letters, at 282 to 287.
     */
    public static final int KEY_SHIFT = 282;
    public static final int KEY_SELECT = 283;
    public static final int KEY_LEFT = 284;
    public static final int KEY_UP = 285;
    public static final int KEY_RIGHT = 286;
    public static final int KEY_DOWN = 287;
    /**
     * Function keys F1 to F4 take 288 to 291.
     */
    public static final int KEY_F1 = 288;
    public static final int KEY_F2 = 289;
    public static final int KEY_F3 = 290;
    public static final int KEY_F4 = 291;
    /**
     * Digits 1 to 9 take 292 to 300, and 0 comes last at 301, so a digit's code is not 292 plus
     * its value. For 1 to 9 it is 291 plus the digit, for example KEY_7 = 291 + 7 = 298.
     */
    public static final int KEY_1 = 292;
    public static final int KEY_2 = 293;
    public static final int KEY_3 = 294;
    public static final int KEY_4 = 295;
    public static final int KEY_5 = 296;
    public static final int KEY_6 = 297;
    public static final int KEY_7 = 298;
    public static final int KEY_8 = 299;
    public static final int KEY_9 = 300;
    public static final int KEY_0 = 301;
    /**
     * Punctuation, editing and navigation keys follow from 302 onward, so code order does not
     * match ASCII order: KEY_CIRCUMFLEX at 303 precedes KEY_BACK_SLASH at 304 although '^' is
     * above '\' in ASCII.
     */
    public static final int KEY_MINUS = 302;
    public static final int KEY_CIRCUMFLEX = 303;
    public static final int KEY_BACK_SLASH = 304;
    public static final int KEY_AT = 305;
    public static final int KEY_OPEN_BRACKET = 306;
    public static final int KEY_SEMICOLON = 307;
    public static final int KEY_COLON = 308;
    public static final int KEY_CLOSE_BRACKET = 309;
    public static final int KEY_COMMA = 310;
    public static final int KEY_PERIOD = 311;
    public static final int KEY_SLASH = 312;
    public static final int KEY_ENTER = 313;
    public static final int KEY_SPACE = 314;
    public static final int KEY_CONTROL = 315;
    public static final int KEY_CAPS_LOCK = 316;
    public static final int KEY_BACK_SPACE = 317;
    public static final int KEY_TAB = 318;
    public static final int KEY_ALT = 319;
    public static final int KEY_ESCAPE = 320;
    public static final int KEY_DELETE = 321;
    public static final int KEY_INSERT = 322;
    public static final int KEY_HOME = 323;
    public static final int KEY_END = 324;
    public static final int KEY_PAGE_UP = 325;
    public static final int KEY_PAGE_DOWN = 326;
    /**
     * Symbol keys from 327 to 346 close the table; KEY_PLUS at 346 is the highest code, 165 below
     * MAX_FULL_KEYBOARD_KEY.
     */
    public static final int KEY_ASTERISK = 327;
    public static final int KEY_POUND = 328;
    public static final int KEY_EXCLAMATION_MARK = 329;
    public static final int KEY_QUESTION_MARK = 330;
    public static final int KEY_TILDE = 331;
    public static final int KEY_UNDERSCORE = 332;
    public static final int KEY_CLEAR = 333;
    public static final int KEY_LEFT_PARENTHESIS = 334;
    public static final int KEY_RIGHT_PARENTHESIS = 335;
    public static final int KEY_LESS = 336;
    public static final int KEY_GREATER = 337;
    public static final int KEY_LEFT_CORNER_BRACKET = 338;
    public static final int KEY_RIGHT_CORNER_BRACKET = 339;
    public static final int KEY_MIDDLE_DOT = 340;
    public static final int KEY_EQUALS = 341;
    public static final int KEY_PERCENT = 342;
    public static final int KEY_AMPERSAND = 343;
    public static final int KEY_QUOTE = 344;
    public static final int KEY_QUOTEDBL = 345;
    public static final int KEY_PLUS = 346;
}
