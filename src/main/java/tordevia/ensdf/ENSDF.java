package tordevia.ensdf;

import java.util.Vector;

/**
 * one ENSDF dataset. Columns are 1-based: col 6 continuation, col 7 comment flag, col 8 record type.
 */
public class ENSDF
{
    private Vector<String> lines = new Vector<String>();
    private Nucleus nucleus;
    private final Vector<Level> levelsV = new Vector<Level>();
    private final Vector<Gamma> gammaV = new Vector<Gamma>();

    // line 0 is the identification record
    public void setValues(Vector<String> lines)
    {
        this.lines = lines;
        // Cols 1-5 hold the NUCID, such as " 60NI".
        nucleus = new Nucleus(lines.get(0).substring(0, 5));
        Level level = null;
        Record last = null;
        Comment comment = null;
        for (int i = 1; i < lines.size(); i++)
        {
            // Padding to 8 lets short lines be tested at cols 6-8 without an index error.
            String l = String.format("%-8s", lines.get(i));
            boolean primary = l.charAt(5) == ' ' || l.charAt(5) == '1';
            if ("cCdDtT".indexOf(l.charAt(6)) >= 0)
            {
                if (!primary && comment != null)
                {
                    comment.lines.add(l);
                }
                else if (primary && last != null && l.charAt(7) == last.type())
                {
                    comment = new Comment();
                    comment.lines.add(l);
                    last.commentV().add(comment);
                }
                else
                {
                    comment = null;
                }
                continue;
            }
            // A non-comment line ends the open comment, so later continuation comment lines are
            // dropped.
            comment = null;
            if (!primary)
            {
                if (last != null && l.charAt(6) == ' ' && l.charAt(7) == last.type())
                {
                    last.addContinuation(l);
                }
            }
            else if (isPrimaryRecord(l, 'L'))
            {
                level = new Level(l);
                levelsV.add(level);
                last = level;
            }
            else if (isPrimaryRecord(l, 'G') && level != null)
            {
                Gamma gamma = new Gamma(l, level);
                gammaV.add(gamma);
                last = gamma;
            }
            else
            {
                // Other record types clear last, so their continuations and comments do not attach
                // to the preceding level or gamma.
                last = null;
            }
        }
    }

    // a record of the type, neither a continuation (col 6 blank or '1') nor a comment (col 7 blank)
    public static boolean isPrimaryRecord(String line, char type)
    {
        String l = String.format("%-8s", line);
        return " 1".indexOf(l.charAt(5)) >= 0 && l.charAt(6) == ' ' && l.charAt(7) == type;
    }

    public Nucleus nucleus()
    {
        return nucleus;
    }

    public Vector<Level> levelsV()
    {
        return levelsV;
    }

    public Level levelAt(int i)
    {
        return levelsV.get(i);
    }

    public int nLevels()
    {
        return levelsV.size();
    }

    public Vector<Gamma> gammaV()
    {
        return gammaV;
    }

    public Vector<String> lines()
    {
        return lines;
    }

    // one line per line longer than 80 columns or whose NUCID differs from line 0's
    public String errorMsg()
    {
        StringBuilder sb = new StringBuilder();
        String nucid = String.format("%-5s", lines.get(0)).substring(0, 5);
        for (int i = 0; i < lines.size(); i++)
        {
            String l = lines.get(i);
            if (l.length() > 80)
            {
                sb.append("line ").append(i + 1).append(": longer than 80 columns\n");
            }
            if (!String.format("%-5s", l).startsWith(nucid))
            {
                sb.append("line ").append(i + 1).append(": NUCID differs from ").append(nucid.trim()).append("\n");
            }
        }
        return sb.toString();
    }
}
