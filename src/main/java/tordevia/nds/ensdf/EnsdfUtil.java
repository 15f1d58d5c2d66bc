package tordevia.nds.ensdf;

import tordevia.ensdf.Level;

import java.util.Vector;

/**
 * ENSDF helpers.
 */
public class EnsdfUtil
{
    // 4 digits, 2 letters, 2 letters or digits, such as "2019AB12"
    public static boolean isKeynumber(String s)
    {
        return s.matches("\\d{4}[A-Z]{2}[A-Z0-9]{2}");
    }

    // the level's first n decay modes joined by ";"
    public static String printDecayMode(Level lev, int n)
    {
        Vector<String> modes = lev.decayModes();
        return String.join(";", modes.subList(0, Math.min(n, modes.size())));
    }
}
