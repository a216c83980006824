/*
 * Builds HTML by plain concatenation: colorize("red", "Hi") gives <font color='red'>Hi</font>.
 */
package br.com.apps.utils;

public class HtmlUtils {

    /** The text in an HTML font tag of the given colour. */
    public static String colorize(String color, String text) {
        return "<font color='" + color + "'>" + text + "</font>";
    }
}
