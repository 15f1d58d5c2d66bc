/*
 * Starts the viewer. run loads Setup, applies a Nimbus look and feel with fallbacks, and shows a
 * MasterFrame titled with AMEControl.version. makeFileForGSInfo is a separate batch routine: it
 * reads ENSDF files numbered by mass 1 to 300 from a fixed directory and keeps the adopted-levels
 * datasets. For each selected level it writes one fixed-width row (A, Z, element, energy,
 * half-life, J-pi, decay mode) to all_gs_info.txt, then prints the elapsed time. test prints the
 * first SDS2XDX that AMERun.calculateQFromMass returns for "t".
 */
package ame.base;

import ame.ui.MasterFrame;

import tordevia.ensdf.ENSDF;
import tordevia.ensdf.Level;
import tordevia.ensdf.Nucleus;
import tordevia.ensdf.SDS2XDX;
import tordevia.nds.ensdf.EnsdfUtil;
import tordevia.nds.latex.Translator;
import tordevia.nds.util.Str;

import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.UIManager;

/**
 * this is the starting point of the program.
 */
public class Main
{
    /**
     * Ignores args and delegates to run.
     */
    public static void main(String[] args)
    {
        run();
    }

    public static void run()
    {
        // Setup is loaded before the look and feel is chosen and the frame is built.
        Setup.load();

        try
        {
            // Tries Nimbus by class name first; only if that throws are the installed
            // look-and-feels searched.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
        }
        catch (Exception e)
        {
            try
            {
                // Each non-Nimbus entry sets the system look and feel, and a later Nimbus entry
                // overrides it and stops the loop. For example, with Metal then Nimbus installed,
                // the system look is set and then Nimbus replaces it. Any exception here is
                // swallowed, leaving whatever look was last set.
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
                {
                    if ("Nimbus".equals(info.getName()))
                    {
                        UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                    else
                    {
                        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    }
                }
            }
            catch (Exception ee)
            {
            }
        }

        // The frame is created after the look and feel is set, so its Swing components pick it up.
        MasterFrame frame = new MasterFrame();
        frame.setTitle("Viewer of Atomic Mass Evaluation (" + AMEControl.version + ")");
        frame.setVisible(true);
    }

    public static void makeFileForGSInfo() throws Exception
    {
        //-----timing start-----
        long startTime = System.currentTimeMillis();

        Setup.load();
        Translator.init();

        // Input files are expected here as ensdf.NNN, one per mass number.
        String fileDir = "/Users/jdoe/work/evaluation/mytools/ENSDFSearch/test/ensdf_210401";
        String filePath = "";
        Vector<String> lines = new Vector<String>();
        Vector<Vector<String>> blocks = new Vector<Vector<String>>();
        int istart = 1;
        // Mass range is inclusive: 300 file names are tried.
        int iend = 300;

        fileDir = fileDir + File.separator;

        // Written to the working directory; an existing file is truncated. It is closed only after
        // every mass is processed.
        PrintWriter out = new PrintWriter(new File("all_gs_info.txt"));

        String line0 = "";
        String line = "";
        // Columns are left-justified with minimum widths 5, 5, 5, 10, 20, 20, 20. Longer values
        // are not cut, so they push later columns right.
        String formatStr = "%-5s%-5s%-5s%-10s%-20s%-20s%-20s";
        String titleLine = String.format(formatStr, "A", "Z", "Ele", "ENERGY", "T1/2", "JPI", "MODE");
        String AS = "";
        String ZS = "";
        String EN = "";
        String ES = "";
        String JPI = "";
        String TS = "";
        String dmMode = "";

        out.write(titleLine + "\n");

        for (int A = istart; A <= iend; A++)
        {
            // Pads the mass to three digits: 7 gives ensdf.007, 42 gives ensdf.042, 150 gives
            // ensdf.150.
            if (A < 10)
            {
                filePath = fileDir + "ensdf.00" + A;
            }
            else if (A < 100)
            {
                filePath = fileDir + "ensdf.0" + A;
            }
            else
            {
                filePath = fileDir + "ensdf." + A;
            }

            try
            {
                File f = new File(filePath);
                if (f.exists())
                {
                    System.out.println("##### load " + filePath);

                    // The same vector is reused for every file, so it is cleared before each read.
                    lines.clear();
                    lines.addAll(Str.readFile(f));

                    //split nuclide block
                    blocks = Str.splitStringBlock(lines);

                    //loop the blocks
                    for (int i = 0; i < blocks.size(); i++)
                    {
                        // The trimmed block's first line is its header. If it throws (for example
                        // on an empty block), the outer catch skips the rest of that file's
                        // blocks.
                        lines = Str.trimV(blocks.get(i));
                        line0 = lines.get(0);

                        // Only adopted-levels datasets are written. A block that throws is reported
                        // and skipped.
                        if (line0.contains("ADOPTED LEVELS"))
                        {
                            try
                            {
                                ENSDF ens = new ENSDF();
                                ens.setValues(lines);

                                Nucleus nuc = ens.nucleus();
                                AS = nuc.A() + "";
                                ZS = nuc.Z() + "";
                                EN = nuc.EN();

                                // Level 0 is always kept. Levels 1 to size-2 are kept only with a
                                // non-empty msS or a half-life above 1e-6, and the last level is
                                // never written. With 5 levels, j runs 1 to 3 and index 4 is
                                // dropped.
                                Vector<Level> levsV = new Vector<Level>();
                                //remove levels with T12=0
                                //not the last level
                                levsV.add(ens.levelAt(0));
                                for (int j = 1; j < ens.levelsV().size() - 1; j++)
                                {
                                    Level lev = ens.levelAt(j);
                                    double t = lev.T12D();
                                    if (lev.msS().length() > 0 || t > 0.000001)
                                    {
                                        levsV.add(lev);
                                    }
                                }

                                //print
                                for (Level lev : levsV)
                                {
                                    ES = lev.ES();
                                    JPI = lev.JPiS();
                                    TS = lev.halflife();
                                    dmMode = EnsdfUtil.printDecayMode(lev, 3);

                                    line = String.format(formatStr, AS, ZS, EN, ES, TS, JPI, dmMode);
                                    out.write(line + "\n");
                                }
                            }
                            catch (Exception ee)
                            {
                                // Only this block is lost; the loop continues with the next block
                                // of the same file.
                                System.out.println("Warning: " + line0.trim() + " in " + filePath + " is skipped: " + ee);
                            }
                        }
                    }
                }
                else
                {
                    // A missing file is reported and the loop moves to the next mass.
                    System.out.println("Warning: file " + filePath + " does not exist! Skip it.");
                }
            }
            catch (Exception e)
            {
                // Any other failure while reading or splitting a file prints the trace and moves
                // on to the next mass.
                e.printStackTrace();
            }
        }
        out.close();

        //-----timing end-----
        long endTime = System.currentTimeMillis();
        // Milliseconds to seconds, e.g. 2500 ms prints as 2.500.
        float timeElapsed = (endTime - startTime) / 1000.0f; //in seconds
        System.out.println("\nTime elapsed: " + String.format("%.3f", timeElapsed) + " seconds");
    }

    static void test()
    {
        AMERun run = new AMERun();
        // Only the first element of the returned array is printed.
        SDS2XDX sx = run.calculateQFromMass("t")[0];
        System.out.println("Q=" + sx.x() + " " + sx.dx());
    }
}
