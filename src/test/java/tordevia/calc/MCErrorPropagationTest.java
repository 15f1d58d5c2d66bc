/*
 * Checks MCErrorPropagation by sampling 200000 draws and reading back the central value and its
 * upper and lower spreads. The tolerances are sized to sampling noise.
 */
package tordevia.calc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MCErrorPropagationTest
{
    @Test
    void identityGivesTheAsymmetricInterval()
    {
        MCErrorPropagation mcep = new MCErrorPropagation(200000);
        // Value 10 with an upper spread of 2 and a lower spread of 1; the bounds of −100 and 100
        // lie far outside the spread.
        mcep.addParam("p", 10, 2, 1, -100, 100, false);
        mcep.setFunction(pars -> pars[0]);
        mcep.doWork();
        assertEquals(10, mcep.getResult().v, 0.03);
        assertEquals(2, mcep.getResult().dvu, 0.05);
        assertEquals(1, mcep.getResult().dvl, 0.05);
    }

    @Test
    void boundsCutTheDistribution()
    {
        MCErrorPropagation mcep = new MCErrorPropagation(200000);
        mcep.addParam("half", 0, 1, 1, 0, 100, false);
        mcep.addParam("flat", 0, 1, 1, 2, 4, true);
        mcep.setFunction(pars -> pars[0]);
        mcep.doWork();
        // The bound at 0 keeps the positive half of a unit normal, whose median is 0.6745; the
        // lower spread is measured down from that median.
        assertEquals(0.6745, mcep.getResult().v, 0.02); // median of a half-normal
        assertEquals(0.6745 - 0.2002, mcep.getResult().dvl, 0.02);
        mcep.setFunction(pars -> pars[1]);
        mcep.doWork();
        // The true flag with bounds 2 to 4 gives a flat distribution: its median is 3, and 68.26%
        // of it lies within 3 ± 0.6826.
        assertEquals(3, mcep.getResult().v, 0.02);
        assertEquals(0.6826, mcep.getResult().dvu, 0.02);
    }
}
