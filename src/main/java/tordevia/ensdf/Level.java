package tordevia.ensdf;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * an L record.
 */
public class Level extends Record
{
    private static final List<String> units = Arrays.asList("Y", "D", "H", "M", "S", "MS", "US", "NS", "PS", "FS",
        "AS", "EV", "KEV", "MEV");
    // seconds for the time units, eV for the widths
    private static final double[] factors = {3.1556926e7, 86400, 3600, 60, 1, 1e-3, 1e-6, 1e-9, 1e-12, 1e-15, 1e-18,
        1, 1e3, 1e6};
    private static final int FIRST_WIDTH_UNIT = units.indexOf("EV");
    private static final double HBAR_LN2 = 6.582119569e-16 * Math.log(2); // eV s

    Level(String line)
    {
        super(line);
    }

    public String ES()
    {
        return col(10, 19);
    }

    public String JPiS()
    {
        return col(22, 39);
    }

    public String msS()
    {
        return col(78, 79);
    }

    public String halflife()
    {
        return (col(40, 49) + " " + col(50, 55)).trim();
    }

    // the half-life in seconds, from a width as hbar*ln2/width; STABLE is infinite, anything else 0
    public double T12D()
    {
        String[] t = col(40, 49).split("\\s+");
        if (t[0].equals("STABLE"))
        {
            return Double.POSITIVE_INFINITY;
        }
        int i = units.indexOf(t.length > 1 ? t[1] : "");
        try
        {
            double v = Double.parseDouble(t[0]);
            return i < 0 ? 0 : i < FIRST_WIDTH_UNIT ? v * factors[i] : HBAR_LN2 / (v * factors[i]);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    // continuation entries that start with '%', such as "%B-=100"
    public Vector<String> decayModes()
    {
        Vector<String> modes = new Vector<String>();
        for (String entry : continuations())
        {
            if (entry.startsWith("%"))
            {
                modes.add(entry);
            }
        }
        return modes;
    }
}
