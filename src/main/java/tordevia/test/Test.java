/*
 * Ad hoc checks of library routines. main runs Str's whole-word, regex and bracket helpers on the
 * expression 1.23*(1+CC) and prints each result. test0 to test3 are separate static methods that
 * main does not call. test3 counts key numbers at the start of lines in a local check.ens, and
 * test2 parses that file and prints the comments of the level at energy 2828. test0 prints an
 * SDS2XDX uncertainty check, and test1 runs Monte Carlo error propagation for two root functions
 * of two asymmetric-error parameters.
 */
package tordevia.test;

import tordevia.calc.MCErrorPropagation;
import tordevia.ensdf.Comment;
import tordevia.ensdf.ENSDF;
import tordevia.ensdf.Level;
import tordevia.ensdf.SDS2XDX;
import tordevia.nds.ensdf.EnsdfUtil;
import tordevia.nds.latex.Translator;
import tordevia.nds.util.Str;

import java.io.File;
import java.util.Map;
import java.util.Vector;

public class Test
{
    public static void main(String[] args) throws Exception
    {
        String text = "1.23*(1+CC)";

        System.out.println(Str.containWholeWord(text, "R"));

        // Finds whole words of exactly two capital letters. In this text the only one is CC, which
        // starts at character 8.
        Vector<Map.Entry<String, Integer>> out = Str.matchesAndIndexes(text, "\\b[A-Z]{2}\\b");
        for (Map.Entry<String, Integer> entry : out)
        {
            System.out.println(entry.getKey() + "  index=" + entry.getValue());
        }

        System.out.println(Str.replaceWholeWord(text, "RE", "#"));

        // Looks for two or more operator characters in a row; this text has none.
        System.out.println(Str.hasMatch(text, "[+\\-*/]{2,}"));

        // Flags any character other than digits, letters, dot, the four operators and parentheses;
        // this text has none.
        System.out.println(Str.hasMatch(text, "[^0-9a-zA-Z.\\+\\-\\*/\\(\\)]"));

        System.out.println(Str.hasUnmatchedBracketAny(text));
    }

    static void test3() throws Exception
    {
        String filePath = "";
        String fileDir = "";
        // The OS name picks between a macOS path and a Windows-style path.
        String os = System.getProperty("os.name").toLowerCase();
        if (os.contains("mac"))
        {
            fileDir = "/Users/jdoe/work/evaluation/ENSDF/check/";
        }
        else
        {
            fileDir = "H:\\work\\evaluation\\ENSDF\\check\\";
        }
        filePath = fileDir + "check.ens";
        int count = 0;
        Vector<String> keynosV = new Vector<String>();

        File f = new File(filePath);
        Vector<String> linesV = Str.readFile(f);
        for (String line : linesV)
        {
            String s = line.trim();
            // Lines shorter than eight characters after trimming are skipped, since substring(0,
            // 8) would throw on them.
            if (s.length() < 8)
            {
                continue;
            }
            s = s.substring(0, 8).trim();
            if (!EnsdfUtil.isKeynumber(s))
            {
                continue;
            }
            keynosV.add(s);
            // count always equals keynosV.size(); only the count is printed.
            ++count;
        }
        System.out.println("number of keynumbers=" + count);
    }

    static void test2() throws Exception
    {
        // Translator is initialized before any comment's getTranslated is called.
        Translator.init();
        String filePath = "";
        String fileDir = "";
        String os = System.getProperty("os.name").toLowerCase();
        if(os.contains("mac"))
        {
            fileDir = "/Users/jdoe/work/evaluation/ENSDF/check/";
        }
        else
        {
            fileDir = "H:\\work\\evaluation\\ENSDF\\check\\";
        }
        filePath = fileDir + "check.ens";

        File f = new File(filePath);
        ENSDF ens = new ENSDF();
        ens.setValues(Str.readFile(f));
        System.out.println(ens.errorMsg());

        for (int i = 0; i < ens.nLevels(); i++)
        {
            Level l = ens.levelAt(i);
            // Exact string match, so an energy written as 2828.0 would not be selected.
            if (l.ES().equals("2828"))
            {
                for (Comment c : l.commentV())
                {
                    System.out.println(c.body() + " ##" + c.getTranslated());
                }
            }
        }
    }

    static void test0() throws Exception
    {
        Translator.init();

        try
        {
            // Any exception from the check is printed, not rethrown.
            SDS2XDX s2x = SDS2XDX.checkUncertainty("-0.549", "30", 2, 35);
            System.out.println("1 s2x.x=" + s2x.x() + " " + s2x.dx() + " s=" + s2x.s() + " " + s2x.ds());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    static void test1() throws Exception
    {
        try
        {
            MCErrorPropagation MCEP = new MCErrorPropagation(1000);
            MCErrorPropagation.FunctionMD f1 = (pars) -> {
                double C = 0.04386490834904011;
                // A = C*rho2/db2^2, and the function returns the smaller root (1 - sqrt(1-4A))/2
                // of x^2 - x + A = 0, or 0 when 1-4A is negative. At the nominal inputs A ≈
                // 0.2132, so sqrt(1-4A) ≈ 0.3837 and the root ≈ 0.3082.
                double A = C * pars[0] / Math.pow(pars[1], 2);
                if (1 - 4 * A < 0)
                {
                    return 0;
                }
                return (1 - Math.sqrt(1 - 4 * A)) / 2;
            };
            MCErrorPropagation.FunctionMD f2 = (pars) -> {
                double C = 0.04386490834904011;
                double A = C * pars[0] / Math.pow(pars[1], 2);
                if (1 - 4 * A < 0)
                {
                    return 0;
                }
                // Larger root of the same equation; at the nominal inputs ≈ 0.6919, and the two
                // roots always sum to 1.
                return (1 + Math.sqrt(1 - 4 * A)) / 2;
            };

            double r = 0.0259;
            double dru = 0.0016;
            double drl = 0.0016;
            double b = 0.073;
            double dbu = 0.012;
            double dbl = 0.014;
            // Sampling bounds are ±100 uncertainties. rho2 runs from 0 (clipped) to 0.1859. db2
            // runs from 0.00073 (b/100, since 0.073 - 1.4 is negative) to 1.273, which keeps the
            // divisor db2^2 above zero.
            MCEP.addParam("rho2", r, dru, drl, Math.max(0, r - 100 * drl), r + 100 * dru, false);
            MCEP.addParam("db2", b, dbu, dbl, Math.max(b / 100, b - 100 * dbl), b + 100 * dbu, false);
            MCEP.setFunction(f1);
            MCEP.doWork();
            double x = MCEP.getResult().v;
            double dxu = MCEP.getResult().dvu;
            double dxl = MCEP.getResult().dvl;
            System.out.println("x1=" + x + "  dxu=" + dxu + " dxl=" + dxl);

            // The same MCErrorPropagation object is rerun with the second function, and its result
            // is read again afterwards.
            MCEP.setFunction(f2);
            MCEP.doWork();
            x = MCEP.getResult().v;
            dxu = MCEP.getResult().dvu;
            dxl = MCEP.getResult().dvl;
            System.out.println("x2=" + x + "  dxu=" + dxu + " dxl=" + dxl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
