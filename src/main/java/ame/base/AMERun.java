package ame.base;

import tordevia.ensdf.Nucleus;
import tordevia.ensdf.SDS2XDX;
import tordevia.nds.util.Str;

import java.io.File;
import java.io.IOException;

/**
 * reads an AME mass table and computes Q values from its mass excesses.
 */
public class AMERun
{
    // mass_1.mas20 layout: Z cols 10-14, A 15-19, mass excess (keV) 29-42, its uncertainty 43-54;
    // a trailing '#' marks an estimate; lines that do not parse are skipped
    public int loadMassTable(File f) throws IOException
    {
        int n = 0;
        for (String line : Str.readFile(f))
        {
            try
            {
                int Z = Integer.parseInt(line.substring(9, 14).trim());
                int A = Integer.parseInt(line.substring(14, 19).trim());
                double mass = Double.parseDouble(line.substring(28, 42).replace("#", ""));
                double dmass = Double.parseDouble(line.substring(42, 54).replace("#", ""));
                AMEControl.allNuclideNewMassMap.put(Nucleus.name(A, Z), new SDS2XDX(mass, dmass));
                n++;
            }
            catch (RuntimeException e)
            {
            }
        }
        return n;
    }

    // {Q-, SN, SP, QA} in keV; an entry is null when a mass is missing
    public SDS2XDX[] calculateQFromMass(String nuclide)
    {
        Nucleus nuc = new Nucleus(nuclide);
        int A = nuc.A();
        int Z = nuc.Z();
        SDS2XDX m = mass(A, Z);
        return new SDS2XDX[] {
            q(m, '-', mass(A, Z + 1)),
            q(q(mass(A - 1, Z), '+', mass(1, 0)), '-', m),
            q(q(mass(A - 1, Z - 1), '+', mass(1, 1)), '-', m),
            q(q(m, '-', mass(A - 4, Z - 2)), '-', mass(4, 2))};
    }

    // null also for a Z below 0 or past the last element
    private static SDS2XDX mass(int A, int Z)
    {
        try
        {
            return AMEControl.allNuclideNewMassMap.get(Nucleus.name(A, Z));
        }
        catch (IndexOutOfBoundsException e)
        {
            return null;
        }
    }

    private static SDS2XDX q(SDS2XDX a, char op, SDS2XDX b)
    {
        return a == null || b == null ? null : a.operate(op, b);
    }
}
