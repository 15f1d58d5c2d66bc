package tordevia.ensdf;

import tordevia.nds.latex.Translator;

import java.util.Vector;

/**
 * a comment record with its continuation lines.
 */
public class Comment
{
    final Vector<String> lines = new Vector<String>();

    // cols 10-80 of its lines, joined by a space
    public String body()
    {
        Vector<String> parts = new Vector<String>();
        for (String l : lines)
        {
            parts.add(Record.col(l, 10, 80));
        }
        return String.join(" ", parts);
    }

    public String getTranslated()
    {
        return Translator.translate(body());
    }
}
