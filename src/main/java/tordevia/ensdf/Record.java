package tordevia.ensdf;

import java.util.Vector;

/**
 * the column cutting, continuation entries and comments that L and G records share.
 */
class Record
{
    final String line;
    private final Vector<String> continuations = new Vector<String>();
    private final Vector<Comment> commentV = new Vector<Comment>();

    Record(String line)
    {
        this.line = line;
    }

    // columns from-to of a line, 1-based and trimmed
    static String col(String line, int from, int to)
    {
        return from > line.length() ? "" : line.substring(from - 1, Math.min(to, line.length())).trim();
    }

    String col(int from, int to)
    {
        return col(line, from, to);
    }

    char type()
    {
        return line.charAt(7);
    }

    // the entries of a continuation record, cols 10-80 split at '$'
    void addContinuation(String l)
    {
        for (String entry : col(l, 10, 80).split("\\$"))
        {
            if (!entry.trim().isEmpty())
            {
                continuations.add(entry.trim());
            }
        }
    }

    public Vector<String> continuations()
    {
        return continuations;
    }

    public Vector<Comment> commentV()
    {
        return commentV;
    }
}
