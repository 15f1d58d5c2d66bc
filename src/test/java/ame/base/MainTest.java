/*
 * Runs Main.makeFileForGSInfo on a fixed ENSDF directory that the test creates. It seeds that
 * directory with the 60Ni sample plus an adopted dataset that has no levels. It then checks the
 * printed skip warning and the four-line ground-state table written to all_gs_info.txt in the
 * working directory. Afterwards it removes that file, the copy and the directories it made.
 */
package ame.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.Test;

class MainTest
{
    // the directory that Main.makeFileForGSInfo reads
    private static final File DIR = new File("/Users/jdoe/work/evaluation/mytools/ENSDFSearch/test/ensdf_210401");

    @Test
    void groundStateTableFromAdoptedLevels() throws Exception
    {
        File ensdf = new File(DIR, "ensdf.060");
        // Skips the test rather than overwrite a real file at that path.
        assumeFalse(ensdf.exists(), "a real ensdf.060 is there");
        File top = DIR;
        // top ends at the highest directory whose parent exists, so the cleanup loop walks from
        // DIR up to top and stops below the first ancestor that was already there.
        while (!top.getParentFile().exists())
        {
            top = top.getParentFile();
        }
        assumeTrue(DIR.isDirectory() || DIR.mkdirs(), "cannot make " + DIR);
        File out = new File("all_gs_info.txt");
        try
        {
            Files.copy(Paths.get(MainTest.class.getResource("/60ni.ens").toURI()), ensdf.toPath());
            // an adopted dataset with no level record cannot be written and is reported
            Files.write(ensdf.toPath(), "\n 60CU    ADOPTED LEVELS\n".getBytes(), StandardOpenOption.APPEND);
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            PrintStream stdout = System.out;
            // Output is captured so the skip warning can be checked; it is restored in finally
            // even if the call throws.
            System.setOut(new PrintStream(printed, true));
            try
            {
                Main.makeFileForGSInfo();
            }
            finally
            {
                System.setOut(stdout);
            }
            assertTrue(printed.toString().contains("Warning: 60CU    ADOPTED LEVELS in " + ensdf + " is skipped"));
            List<String> lines = Files.readAllLines(out.toPath());
            // A header plus one row per 60NI level listed; the level-less 60CU dataset adds no
            // row.
            assertEquals(4, lines.size());
            assertEquals("A    Z    Ele  ENERGY    T1/2                JPI                 MODE", lines.get(0).trim());
            assertEquals("60   28   NI   0.0       STABLE              0+", lines.get(1).trim());
            assertEquals("60   28   NI   5000.0    1.2 US 3            (5-)                %IT=90;%B-=10;%N=0.1",
                lines.get(2).trim());
            assertEquals("60   28   NI   7000      5.3 M", lines.get(3).trim());
        }
        finally
        {
            out.delete();
            ensdf.delete();
            // File.delete removes only empty directories, so a directory that holds other files
            // survives.
            for (File d = DIR; !d.equals(top.getParentFile()); d = d.getParentFile())
            {
                d.delete();
            }
        }
    }
}
