/*
 * Breaks label text into display lines. wrapText reports its line count through the first element
 * of a caller-supplied array and caps the text at two lines, moving a parenthesis that falls at
 * the break and adding "..." to an over-long second line. splitLines breaks text once near fifteen
 * characters and marks a split result with a second element "y". roundedProduct turns a float
 * product into an int.
 */
package com.didi.sdk.map.common.base.text.wrap;

import com.didi.sdk.tools.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps label text into lines
 */
public class TextWrapper {

    private static final int MAX_SINGLE_LINE = 9;

    private static final int MAX_DOUBLE_LINE = MAX_SINGLE_LINE * 2;

    /**
     * @param text the text to wrap
     * @param numLines receives the number of lines in its first element
     * @return the wrapped text
     */
    public static String wrapText(String text, int[] numLines) {
        // numLines needs at least one element, since every non-empty path writes numLines[0].
        if (TextUtil.isEmpty(text)) {
            numLines[0] = 0;
            return text;
        }

        return wrapLines(text, numLines);
    }

    private static String wrapLines(String text, int[] numLines) {
        if (TextUtil.isEmpty(text)) {
            return "";
        }

        final int LENGTH = text.length();

        if (LENGTH <= MAX_SINGLE_LINE) {
            numLines[0] = 1;
            return text;
        }
        int splitCount = MAX_SINGLE_LINE;
        // Texts of 10 to 12 characters break after 7 instead of 9, so 11 characters give lines of
        // 7 and 4.
        if (10 <= LENGTH && LENGTH <= 12) {
            splitCount = 7;
        }

        List<String> splitTexts = new ArrayList<String>();
        splitTexts.add(text.substring(0, splitCount));
        splitTexts.add(text.substring(splitCount));
        String firstLine = splitTexts.get(0);
        StringBuilder sb = new StringBuilder();
        int lastPosition = firstLine.length()-1;
        char lastChar = firstLine.charAt(lastPosition);
        String nextLine = splitTexts.get(1);
        String secondLine = "";
        // A '(' at the end of line one moves to the start of line two, and a ')' at the start of
        // line two moves to the end of line one. For 10 characters ending in ")", line two is 2
        // characters long.
        if ('(' == lastChar) {
            firstLine = firstLine.substring(0, lastPosition);
            secondLine = "(" + nextLine;
        } else if (')' == nextLine.charAt(0)) {
            firstLine += ")";
            if (nextLine.length() > 1) {
                secondLine = nextLine.substring(1);
            }
        } else {
            secondLine = nextLine;
        }

        sb.append(firstLine);
        int nextLength = secondLine.length();
        if (nextLength > 0) {
            sb.append("\n");
            // A second line of 9 or more characters is cut to 9 plus "...". An 18-character text
            // whose second line is 10 characters, starting with "(" and containing ")", is kept
            // whole.
            if (nextLength >= MAX_SINGLE_LINE && !(LENGTH == MAX_DOUBLE_LINE
                    && nextLength == MAX_SINGLE_LINE + 1
                    && secondLine.startsWith("(") && secondLine.contains(")"))) {
                // For 19 characters whose second line lost a leading ')', the second line is 9
                // characters long and is cut to 8 plus "...".
                if (LENGTH == MAX_DOUBLE_LINE + 1
                        && nextLength == MAX_SINGLE_LINE) {
                    secondLine = secondLine.substring(0, MAX_SINGLE_LINE - 1) + "...";
                } else {
                    secondLine = secondLine.substring(0, MAX_SINGLE_LINE) + "...";
                }
            }
            sb.append(secondLine);
            numLines[0] = 2;
        } else {
            numLines[0] = 1;
        }

        return sb.toString();
    }

    public static String[] splitLines(String text) {
        if (TextUtil.isEmpty(text)) {
            return null;
        }

        final int LENGTH = text.length();

        if (LENGTH <= 15) {
            return new String[]{text};
        }
        if (text.substring(0, 15).contains(" ")) {
            return new String[]{text};
        }

        StringBuilder sb = new StringBuilder();
        // If index 14 is '(', the break falls before it, so the parenthesis opens line two.
        if (text.substring(14, 15).contains("(")) {
            sb.append(text.substring(0, 14)).append("\n");
            String secondLine = text.substring(14);
            int lengthSecond = secondLine.length();
            if (lengthSecond <= 15) {
                sb.append(secondLine);
                return new String[]{sb.toString(), "y"};
            } else {
                // A second line longer than 15 characters keeps 13 characters plus "...".
                sb.append(secondLine, 0, 13).append("...");
                return new String[]{sb.toString(), "y"};
            }
        }
        if (!text.substring(14, 16).contains(" ")) {
            sb.append(text.substring(0, 15)).append("\n");
            String secondLine = text.substring(15);
            int lengthSecond = secondLine.length();
            if (lengthSecond <= 15) {
                sb.append(secondLine);
                return new String[]{sb.toString(), "y"};
            } else {
                sb.append(secondLine, 0, 13).append("...");
                return new String[]{sb.toString(), "y"};
            }
        }
        // Reached when index 15 is a space; the text is returned whole, unsplit, as above.
        return new String[]{text};
    }

    public static int roundedProduct(float a, float b) {
        // Adding 0.5 before the cast rounds a non-negative product to the nearest int, so 2.5 ×
        // 1.5 = 3.75 gives 4.
        return (int)(a * b + 0.5f);
    }

}
