package tordevia.ensdf;

import java.util.Arrays;
import java.util.List;

/**
 * a nuclide from a NUCID such as " 60NI".
 */
public class Nucleus
{
    // element symbols by Z; NN is the neutron
    private static final List<String> symbols = Arrays.asList(("NN H HE LI BE B C N O F NE NA MG AL SI P S CL AR K CA"
        + " SC TI V CR MN FE CO NI CU ZN GA GE AS SE BR KR RB SR Y ZR NB MO TC RU RH PD AG CD IN SN SB TE I XE CS BA"
        + " LA CE PR ND PM SM EU GD TB DY HO ER TM YB LU HF TA W RE OS IR PT AU HG TL PB BI PO AT RN FR RA AC TH PA U"
        + " NP PU AM CM BK CF ES FM MD NO LR RF DB SG BH HS MT DS RG CN NH FL MC LV TS OG").split(" "));

    private final int A;
    private final int Z;
    private final String EN;

    public Nucleus(String nucid)
    {
        String s = nucid.trim().toUpperCase();
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i)))
        {
            i++;
        }
        A = Integer.parseInt(s.substring(0, i));
        EN = s.substring(i).trim();
        Z = symbols.indexOf(EN);
    }

    // the name of the nuclide of mass A and charge Z, such as "60NI"
    public static String name(int A, int Z)
    {
        return A + symbols.get(Z);
    }

    public int A()
    {
        return A;
    }

    public int Z()
    {
        return Z;
    }

    public String EN()
    {
        return EN;
    }

    public String name()
    {
        return A + EN;
    }
}
