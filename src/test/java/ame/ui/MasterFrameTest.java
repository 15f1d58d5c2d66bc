/*
 * Builds a six-nuclide mass table in fixed-width layout, loads it through AMERun and checks Q
 * values derived from the mass excesses. It then drives MasterFrame's nuclide field and show
 * button for a known, a blank and an unknown nuclide, and checks the text it prints.
 */
package ame.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ame.base.AMERun;
import tordevia.ensdf.SDS2XDX;

class MasterFrameTest
{
    // a mass table in the mass_1.mas20 layout
    static File table(Path dir) throws Exception
    {
        // Each field has a fixed width, so the columns line up with the two header lines written
        // above them.
        String f = "%1s%3d%5d%5d%5d %-3s%-4s %14s%12s";
        Path p = dir.resolve("mass.mas20");
        Files.write(p, Arrays.asList("1    A T O M I C   M A S S   A D J U S T M E N T",
            "0  N-Z    N    Z    A  EL    O     MASS EXCESS(keV)",
            String.format(f, "0", 1, 1, 0, 1, "n", "", "8071.318", "0.0004"),
            String.format(f, "", -1, 0, 1, 1, "H", "", "7288.971", "0.001"),
            String.format(f, "", 1, 2, 1, 3, "H", "", "14949.811", "0.002"),
            String.format(f, "", -1, 1, 2, 3, "He", "", "14931.219", "0.003"),
            String.format(f, "", 0, 2, 2, 4, "He", "", "2424.916", "0.004"),
            String.format(f, "", 3, 4, 1, 5, "H", "-nn", "32890#", "100#")));
        return p.toFile();
    }

    @Test
    void qValuesFromMassExcesses(@TempDir Path dir) throws Exception
    {
        AMERun run = new AMERun();
        // Only the six data rows count; the two header lines are not loaded.
        assertEquals(6, run.loadMassTable(table(dir)));
        SDS2XDX[] q = run.calculateQFromMass("4HE");
        assertNull(q[0]);
        // q[1] for 4He is the mass excesses 3He + n − 4He: 14931.219 + 8071.318 − 2424.916 =
        // 20577.621 keV, with the three uncertainties added in quadrature.
        assertEquals(14931.219 + 8071.318 - 2424.916, q[1].x(), 1e-6);
        assertEquals(Math.sqrt(0.003 * 0.003 + 0.0004 * 0.0004 + 0.004 * 0.004), q[1].dx(), 1e-9);
        assertEquals(14949.811 + 7288.971 - 2424.916, q[2].x(), 1e-6);
        assertNull(q[3]);
        assertNull(run.calculateQFromMass("294OG")[0]); // no element of Z=119
    }

    @Test
    void showsNuclide(@TempDir Path dir) throws Exception
    {
        new AMERun().loadMassTable(table(dir));
        MasterFrame frame = new MasterFrame();
        for (String nuclide : new String[] {"3H", " ", "99ZZ"})
        {
            frame.nuclideField.setText(nuclide);
            frame.showButton.doClick();
        }
        frame.dispose();
        assertEquals("3H: mass excess=14949.8110 20 keV  Q-=18.5920 36  SN=-  SP=-  QA=-\n"
            + "Please type a nuclide, such as 60Ni.\n"
            + "99ZZ: unknown nuclide, or no mass loaded for it.\n", frame.textArea.getText());
    }
}
