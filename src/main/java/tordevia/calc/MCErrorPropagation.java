/*
 * Estimates the spread of a function's value by drawing every parameter at random nSamples times,
 * evaluating the function on each draw and reading percentiles of the sorted results. Parameters
 * are added in the order the function reads them from its array, setFunction comes before doWork,
 * and getResult is null until doWork has run. Random is unseeded, so repeated runs differ
 * slightly.
 */
package tordevia.calc;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/**
 * Monte Carlo propagation of asymmetric uncertainties through a function of several parameters.
 */
public class MCErrorPropagation
{
    public interface FunctionMD
    {
        double f(double[] pars);
    }

    // the median and the distances from it to the 84.13 and 15.87 percentiles
    public static class Result
    {
        public double v;
        public double dvu;
        public double dvl;
    }

    private static class Param
    {
        double x, dxu, dxl, min, max;
        boolean isLimit;
    }

    private final int nSamples;
    private final Vector<Param> params = new Vector<Param>();
    private final Random random = new Random();
    private FunctionMD function;
    private Result result;

    public MCErrorPropagation(int nSamples)
    {
        this.nSamples = nSamples;
    }

    // sampled from a normal distribution split at x (dxu above, dxl below) and redrawn outside
    // [min,max]; isLimit samples uniformly in [min,max]
    public void addParam(String name, double x, double dxu, double dxl, double min, double max, boolean isLimit)
    {
        Param p = new Param();
        p.x = x;
        p.dxu = dxu;
        p.dxl = dxl;
        p.min = min;
        p.max = max;
        p.isLimit = isLimit;
        params.add(p);
    }

    public void setFunction(FunctionMD function)
    {
        this.function = function;
    }

    public void doWork()
    {
        double[] values = new double[nSamples];
        double[] pars = new double[params.size()];
        for (int i = 0; i < nSamples; i++)
        {
            for (int j = 0; j < pars.length; j++)
            {
                // The same array is refilled for each sample, so the function must not keep it.
                pars[j] = sample(params.get(j));
            }
            values[i] = function.f(pars);
        }
        Arrays.sort(values);
        result = new Result();
        result.v = percentile(values, 50);
        result.dvu = percentile(values, 84.13) - result.v;
        result.dvl = result.v - percentile(values, 15.87);
    }

    private double sample(Param p)
    {
        if (p.isLimit)
        {
            return p.min + random.nextDouble() * (p.max - p.min);
        }
        while (true)
        {
            double g = random.nextGaussian();
            // A positive draw is scaled by the upper uncertainty and a negative one by the lower,
            // so each side of x has its own width.
            double v = p.x + g * (g > 0 ? p.dxu : p.dxl);
            if (v >= p.min && v <= p.max)
            {
                return v;
            }
        }
    }

    private static double percentile(double[] sorted, double q)
    {
        // Nearest rank: with 1000 samples the median is index round(499.5)=500, the 84.13
        // percentile round(840.46)=840 and the 15.87 one round(158.54)=159.
        return sorted[(int) Math.round(q / 100 * (sorted.length - 1))];
    }

    public Result getResult()
    {
        return result;
    }
}
