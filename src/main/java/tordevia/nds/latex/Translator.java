/*
 * Rewrites ENSDF text markup into LaTeX by applying an ordered table of regular-expression
 * replacements. init must run before translate; with an empty table, translate returns its input
 * unchanged.
 */
package tordevia.nds.latex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * translates ENSDF text notation into LaTeX.
 */
public class Translator
{
    // regular expression -> replacement
    private static final Map<String, String> table = new LinkedHashMap<String, String>();

    public static void init()
    {
        String[] greek = {"a", "alpha", "b", "beta", "g", "gamma", "d", "delta", "e", "epsilon", "m", "mu",
            "n", "nu", "p", "pi", "s", "sigma", "t", "tau", "l", "lambda", "w", "omega", "D", "Delta"};
        for (int i = 0; i < greek.length; i += 2)
        {
            // The "|" is quoted because it is regex alternation, and the replacement escapes "$"
            // and "\" so that "|a" becomes "$\alpha$".
            table.put(Pattern.quote("|" + greek[i]), "\\$\\\\" + greek[i + 1] + "\\$");
        }
        table.put("\\{\\+([^}]*)\\}", "\\$^{$1}\\$");
        table.put("\\{-([^}]*)\\}", "\\$_{$1}\\$");
    }

    // "|g" gives "$\gamma$", "{+2}" gives "$^{2}$", "{-1/2}" gives "$_{1/2}$"
    public static String translate(String s)
    {
        for (Map.Entry<String, String> e : table.entrySet())
        {
            s = s.replaceAll(e.getKey(), e.getValue());
        }
        return s;
    }
}
