/*
 * Checks Str's whole-word matching and bracket nesting. It also runs tordevia.test.Test's main and
 * compares its six printed lines, taken from captured standard output.
 */
package tordevia.nds.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class StrTest
{
    @Test
    void testProgramPrintsItsSixChecks() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is swapped back in finally, so a failing main does not leave System.out
        // redirected.
        System.setOut(new PrintStream(buffer, true));
        try
        {
            tordevia.test.Test.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("false", "CC  index=8", "1.23*(1+CC)", "false", "false", "false"),
            Arrays.asList(buffer.toString().split("\\R")));
    }

    @Test
    void wholeWordsOnly()
    {
        assertTrue(Str.containWholeWord("1.23*(1+CC)", "CC"));
        assertFalse(Str.containWholeWord("1.23*(1+CCX)", "CC"));
        // Only the standalone CC is replaced; CCX keeps its letters.
        assertEquals("#*(1+CCX)", Str.replaceWholeWord("CC*(1+CCX)", "CC", "#"));
    }

    @Test
    void bracketsMustBalanceAndNest()
    {
        assertTrue(Str.hasUnmatchedBracketAny("(1+2"));
        assertTrue(Str.hasUnmatchedBracketAny("1+2)"));
        // The counts balance but the nesting is wrong: "]" meets the open "(" and fails.
        assertTrue(Str.hasUnmatchedBracketAny("[(1+2])"));
        assertFalse(Str.hasUnmatchedBracketAny("{[(1)]}"));
    }
}
