/*
 * A G record line with the level ENSDF.setValues placed it under; each getter cuts fixed 1-based
 * columns through Record.col, giving an empty string past a short line's end.
 */
package tordevia.ensdf;

/**
 * a G record, placed from its level.
 */
public class Gamma extends Record
{
    private final Level level;

    Gamma(String line, Level level)
    {
        super(line);
        this.level = level;
    }

    public Level level()
    {
        return level;
    }

    public String ES()
    {
        return col(10, 19);
    }

    public String MS()
    {
        return col(32, 41);
    }

    public String MRS()
    {
        return col(42, 49);
    }

    public String DMRS()
    {
        return col(50, 55);
    }

    public String CCS()
    {
        return col(56, 62);
    }

    public String DCCS()
    {
        return col(63, 64);
    }
}
