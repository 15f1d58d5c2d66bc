/*
 * Static helpers for reading ENSDF text files into lines, splitting and trimming those lines into
 * blocks, and matching words, regexes and brackets in strings. splitStringBlock and trimV are used
 * one after the other: blank lines end a block, then each block's lines are right-trimmed.
 */
package tordevia.nds.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * static string and text-file helpers.
 */
public class Str
{
    public static Vector<String> readFile(File f) throws IOException
    {
        // ISO-8859-1 maps every byte to one char, so any byte content reads without a decoding
        // error.
        return new Vector<String>(Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1));
    }

    // blocks of lines separated by blank lines; the blank lines themselves are dropped
    public static Vector<Vector<String>> splitStringBlock(Vector<String> lines)
    {
        Vector<Vector<String>> blocks = new Vector<Vector<String>>();
        Vector<String> block = new Vector<String>();
        for (String line : lines)
        {
            // Whitespace-only lines also act as separators; a run of blank lines makes no empty
            // block because a block is stored only when it is non-empty.
            if (!line.trim().isEmpty())
            {
                block.add(line);
            }
            else if (!block.isEmpty())
            {
                blocks.add(block);
                block = new Vector<String>();
            }
        }
        // The last block has no blank line after it, so it is added here; all-blank or empty input
        // gives an empty vector.
        if (!block.isEmpty())
        {
            blocks.add(block);
        }
        return blocks;
    }

    // trailing white space removed and blank lines dropped; leading spaces are ENSDF columns and stay
    public static Vector<String> trimV(Vector<String> lines)
    {
        Vector<String> out = new Vector<String>();
        for (String line : lines)
        {
            String s = line.replaceAll("\\s+$", "");
            if (!s.isEmpty())
            {
                out.add(s);
            }
        }
        return out;
    }

    public static Vector<String> splitString(String s, String delimiter)
    {
        // The delimiter is taken literally, not as a regex; split drops trailing empty strings, so
        // "a,b,," gives two items.
        return new Vector<String>(Arrays.asList(s.split(Pattern.quote(delimiter))));
    }

    public static boolean containWholeWord(String text, String word)
    {
        // The \b boundaries make "CC" match in "(1+CC)" but not inside "CCX".
        return hasMatch(text, "\\b" + Pattern.quote(word) + "\\b");
    }

    public static String replaceWholeWord(String text, String word, String replacement)
    {
        // quoteReplacement keeps any "$" or "\" in the replacement literal.
        return text.replaceAll("\\b" + Pattern.quote(word) + "\\b", Matcher.quoteReplacement(replacement));
    }

    // each match of regex in text with its start index
    public static Vector<Map.Entry<String, Integer>> matchesAndIndexes(String text, String regex)
    {
        Vector<Map.Entry<String, Integer>> out = new Vector<Map.Entry<String, Integer>>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find())
        {
            out.add(new AbstractMap.SimpleEntry<String, Integer>(m.group(), m.start()));
        }
        return out;
    }

    public static boolean hasMatch(String text, String regex)
    {
        return Pattern.compile(regex).matcher(text).find();
    }

    // true when (), [] or {} are not balanced or not properly nested
    public static boolean hasUnmatchedBracketAny(String text)
    {
        Stack<Character> open = new Stack<Character>();
        for (char c : text.toCharArray())
        {
            if ("([{".indexOf(c) >= 0)
            {
                open.push(c);
            }
            else if (")]}".indexOf(c) >= 0 && (open.isEmpty() || "([{".indexOf(open.pop()) != ")]}".indexOf(c)))
            {
                return true;
            }
        }
        // Openers left unclosed also count as unmatched; other characters are ignored, so "" gives
        // false.
        return !open.isEmpty();
    }
}
