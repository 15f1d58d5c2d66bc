/*
 * Reads an ENSDF file as text lines, cuts it into blocks at blank lines and parses each block into
 * its own ENSDF dataset. The datasets are kept in file order, so getENSDF(i) returns the i-th
 * block of the file.
 */
package tordevia.nds.ensdf;

import tordevia.ensdf.ENSDF;
import tordevia.nds.util.Str;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * the datasets of an ENSDF file, separated by blank lines.
 */
public class MassChain
{
    private final Vector<ENSDF> ensdfV = new Vector<ENSDF>();

    public void load(File f) throws IOException
    {
        load(Str.readFile(f));
    }

    public void load(Vector<String> lines)
    {
        for (Vector<String> block : Str.splitStringBlock(lines))
        {
            ENSDF ens = new ENSDF();
            // Only trailing white space is cut, since ENSDF fields sit at fixed columns and
            // leading spaces must stay.
            ens.setValues(Str.trimV(block));
            ensdfV.add(ens);
        }
    }

    public int nENSDF()
    {
        return ensdfV.size();
    }

    public ENSDF getENSDF(int i)
    {
        return ensdfV.get(i);
    }
}
