/*
 * Loads the 60ni.ens test resource into a MassChain and checks the parsed adopted dataset. The
 * checks cover nucleus fields, level energies, spins, half-lives in seconds, decay modes, comment
 * translation to LaTeX, and gamma records with their continuations. Other tests check line-level
 * error messages and the keynumber pattern.
 */
package tordevia.ensdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tordevia.nds.ensdf.EnsdfUtil;
import tordevia.nds.ensdf.MassChain;
import tordevia.nds.latex.Translator;

class ENSDFTest
{
    static MassChain load() throws Exception
    {
        MassChain chain = new MassChain();
        chain.load(new File(ENSDFTest.class.getResource("/60ni.ens").toURI()));
        return chain;
    }

    @Test
    void adoptedDatasetRecords() throws Exception
    {
        MassChain chain = load();
        assertEquals(2, chain.nENSDF());
        assertEquals(2, chain.getENSDF(1).nLevels());
        ENSDF ens = chain.getENSDF(0);
        Nucleus nuc = ens.nucleus();
        assertEquals("60 28 NI 60NI", nuc.A() + " " + nuc.Z() + " " + nuc.EN() + " " + nuc.name());
        assertEquals(0, new Nucleus("1NN").Z());

        assertEquals(7, ens.nLevels());
        // A stable ground state has an infinite half-life.
        assertEquals(Double.POSITIVE_INFINITY, ens.levelAt(0).T12D());
        Level isomer = ens.levelAt(4);
        assertEquals("5000.0|(5-)|1.2 US 3|M1", isomer.ES() + "|" + isomer.JPiS() + "|" + isomer.halflife() + "|" + isomer.msS());
        assertEquals(1.2e-6, isomer.T12D(), 1e-18);
        // This level gives a width instead of a half-life; T1/2 = ħ·ln2/Γ with ħ in eV·s, which
        // corresponds to Γ = 12 eV.
        assertEquals(6.582119569e-16 * Math.log(2) / 12, ens.levelAt(6).T12D(), 1e-25);
        // Only the first two of the isomer's decay modes are joined, so its third mode, %N, is
        // left out.
        assertEquals("%IT=90;%B-=10", EnsdfUtil.printDecayMode(isomer, 2));

        // init fills Translator's replacement table before any comment is translated.
        Translator.init();
        Comment comment = isomer.commentV().get(0);
        assertEquals("T$from |g|g(t) with {+60}Co source of 1 |mCi", comment.body());
        assertEquals("T$from $\\gamma$$\\gamma$(t) with $^{60}$Co source of 1 $\\mu$Ci", comment.getTranslated());

        Vector<Gamma> gammas = ens.gammaV();
        assertEquals(4, gammas.size());
        assertEquals("2158.632 826.10 M1+E2 -0.3 [KC=0.00123 4, K/L=8.2 3]", gammas.get(1).level().ES() + " "
            + gammas.get(1).ES() + " " + gammas.get(1).MS() + " " + gammas.get(1).MRS() + " " + gammas.get(1).continuations());
        assertEquals(1, gammas.get(2).commentV().size());
        assertEquals("", ens.errorMsg());
    }

    @Test
    void errorMsgNamesLongLinesAndForeignNucid()
    {
        Vector<String> lines = new Vector<String>();
        lines.add(" 60NI    ADOPTED LEVELS");
        // Padded to 81 columns, one more than the 80-column limit.
        lines.add(String.format("%-81s", " 60NI  L 0.0"));
        lines.add(" 60CO  L 0.0");
        ENSDF ens = new ENSDF();
        ens.setValues(lines);
        String msg = ens.errorMsg();
        assertTrue(msg.contains("line 2: longer than 80 columns"), msg);
        assertTrue(msg.contains("line 3: NUCID differs"), msg);
        // Exactly the two faults are reported, one per message line.
        assertEquals(2, msg.split("\n").length);
    }

    @Test
    void keynumbers()
    {
        assertTrue(EnsdfUtil.isKeynumber("2019AB12"));
        // Fails for a two-digit year and for a digit among the two letters.
        assertTrue(!EnsdfUtil.isKeynumber("19AB12") && !EnsdfUtil.isKeynumber("2019A123"));
    }
}
