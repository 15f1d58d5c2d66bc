/*
 * Checks that SDS2XDX reads ENSDF value and uncertainty strings and writes doubles back under the
 * error limit. It also checks that checkUncertainty trims uncertainties, and it checks the three
 * error-propagation modes. The static errorLimit and propagation flags are restored after each
 * test, so one test's settings never reach another.
 */
package tordevia.ensdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import tordevia.base.BaseControl;

class SDS2XDXTest
{
    private final int errorLimit = BaseControl.errorLimit;

    @AfterEach
    void restore()
    {
        BaseControl.errorLimit = errorLimit;
        SDS2XDX.setIsUseMaxMinEPByDefault(false);
        SDS2XDX.setIsUseNormEPByDefault(true);
    }

    private static void assertText(String s, String ds, SDS2XDX v)
    {
        assertEquals(s + " " + ds, v.s() + " " + v.ds());
    }

    @Test
    void readsUncertaintyInUnitsOfTheLastDigit()
    {
        assertEquals(0.03, new SDS2XDX("1.23", "3").dx(), 1e-12);
        assertEquals(0.3E-4, new SDS2XDX("1.2E-4", "3").dx(), 1e-15);
        assertEquals(0, new SDS2XDX("120", "LT").dx());
    }

    @Test
    void writesTwoDigitsUnlessTheyExceedTheErrorLimit()
    {
        BaseControl.errorLimit = 25;
        assertText("1.23", "3", new SDS2XDX(1.2345, 0.03));
        // 0.025 has the two digits 25, which is not above the limit of 25, so both stay and the
        // value rounds to 1.235.
        assertText("1.235", "25", new SDS2XDX(1.2345, 0.025));
        assertText("1.235E4", "12", new SDS2XDX(12345.6, 120));
        assertText("2.5", "", new SDS2XDX(2.5, 0));
        BaseControl.errorLimit = 99;
        // With a limit of 99 two digits stay, so 0.030 prints as "30".
        assertText("1.235", "30", new SDS2XDX(1.2345, 0.03));
    }

    @Test
    void checkUncertaintyDropsDigitsOverTheLimit()
    {
        assertText("-0.549", "30", SDS2XDX.checkUncertainty("-0.549", "30", 2, 35));
        assertText("-0.55", "3", SDS2XDX.checkUncertainty("-0.549", "30", 2, 25));
        // "123" has three digits; one drop gives 12 and rounds the value to 12.35.
        assertText("12.35", "12", SDS2XDX.checkUncertainty("12.345", "123", 2, 25));
    }

    @Test
    void operatePropagatesByTheChosenMode()
    {
        SDS2XDX a = new SDS2XDX("10.0", "3");
        SDS2XDX b = new SDS2XDX("2.0", "4");
        assertEquals(5.0, a.operate('/', b).x(), 1e-12);
        assertEquals(Math.hypot(0.15, 1.0), a.operate('/', b).dx(), 1e-12);
        SDS2XDX.setIsUseNormEPByDefault(false);
        // Linear sum: da = 0.3/2 = 0.15 and db = 10·0.4/4 = 1.0, giving 1.15; the normal mode
        // takes the hypot of the same two terms.
        assertEquals(1.15, a.operate('/', b).dx(), 1e-12);
        SDS2XDX.setIsUseMaxMinEPByDefault(true);
        // Max-min takes precedence over the norm flag, which is still false here.
        assertEquals((10.3 / 1.6 - 9.7 / 2.4) / 2, a.operate('/', b).dx(), 1e-12);
    }
}
