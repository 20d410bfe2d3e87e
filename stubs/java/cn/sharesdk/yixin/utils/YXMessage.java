// Stand-in (stubs/): replaces an outside library that can't be had here; see README.
package cn.sharesdk.yixin.utils;

/**
 * Stand-in for the Yixin share SDK's message: the app reads nothing of it.
 */
public class YXMessage {
}
