/*
 * Shared constants: the empty string, small ints including the -1 used as a missing-value default,
 * preference keys, path separators and folder names, and media suffixes in both letter cases.
 */
package com.renvevel.aiproforremote.app;

public class GlobalConstant {
	public static final String STRING_EMPTY = "";
	public static final int INT_ZERO = 0;
	public static final int INT_ONE = 1;
	public static final int INT_INVALID = -1;
	public final static String KEY_DOWM_RESOLUTION = "key_down_resolution";
	public final static String KEY_PLAYBACK_RESOLUTION = "key_playback_resolution";
	public final static String DIRECOTRY_SYMBOL = "/";
	public final static String MEDIA_MP4_SYMBOL = ".MP4";
	public final static String MEDIA_MP4_SYMBOL_EX = ".mp4";
	public final static String MEDIA_JPG_SYMBOL_EX = ".jpg";
	public final static String MEDIA_JPG_SYMBOL = ".JPG";
	public final static String MEDIA_MP4_THM_SYMBOL = "_thm.MP4";
	public final static String FILEDOWN_PATH = "Aipro/";
	public final static String FILEDOWN_PATH_CACHE = "Aipro/cache/";
	
	public static final char LEFTBRACKET = '{';
	public static final char RIGHTBRACKET = '}';
	public final static String CHAR_BACKSLASH = "/";
    /**
     * As a regular expression this matches the literal two-character text "{}", because both
     * braces are escaped.
     */
    public static final String AMBA_JSON_INTERVAL = "\\{\\}";
}
