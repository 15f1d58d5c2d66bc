package tordevia.ensdf;

import tordevia.base.BaseControl;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * a value with its uncertainty in ENSDF style, as strings ("1.23", "3" is 1.23+-0.03) and as doubles.
 */
public class SDS2XDX
{
    private static boolean isUseMaxMinEP = false;
    private static boolean isUseNormEP = true;

    private final String s;
    private final String ds;
    private final double x;
    private final double dx;

    // ds counts units of the last digit of s; a non-numeric ds (AP, LT, GT, CA, SY, empty) gives dx 0
    public SDS2XDX(String s, String ds)
    {
        this.s = s.trim();
        this.ds = ds.trim();
        BigDecimal v = new BigDecimal(this.s);
        x = v.doubleValue();
        dx = this.ds.matches("\\d+") ? Integer.parseInt(this.ds) * v.ulp().doubleValue() : 0;
    }

    // the uncertainty gets two significant digits, or one when two would exceed errorLimit,
    // and the value is rounded to the same last digit
    public SDS2XDX(double x, double dx)
    {
        this.x = x;
        this.dx = dx;
        if (dx <= 0)
        {
            s = BigDecimal.valueOf(x).round(new MathContext(10)).stripTrailingZeros().toPlainString();
            ds = "";
            return;
        }
        BigDecimal u = digits(dx, 2);
        if (u.unscaledValue().intValue() > BaseControl.errorLimit)
        {
            u = digits(dx, 1);
        }
        s = text(BigDecimal.valueOf(x).setScale(u.scale(), RoundingMode.HALF_UP));
        ds = u.unscaledValue().toString();
    }

    // dx rounded to exactly n significant digits
    private static BigDecimal digits(double dx, int n)
    {
        BigDecimal u = BigDecimal.valueOf(dx).round(new MathContext(n, RoundingMode.HALF_UP));
        return u.setScale(u.scale() - u.precision() + n);
    }

    // E-notation ("1.23E4") when the last digit lies left of the units
    private static String text(BigDecimal v)
    {
        return v.scale() < 0 ? v.toString().replace("E+", "E") : v.toPlainString();
    }

    public double x()
    {
        return x;
    }

    public double dx()
    {
        return dx;
    }

    public String s()
    {
        return s;
    }

    public String ds()
    {
        return ds;
    }

    // drops digits from the value, rounding value and uncertainty, until ds has at most maxDigits
    // digits and is at most limit
    public static SDS2XDX checkUncertainty(String s, String ds, int maxDigits, int limit)
    {
        BigDecimal v = new BigDecimal(s.trim());
        BigDecimal d = new BigDecimal(ds.trim());
        while (d.precision() > maxDigits || d.intValue() > limit)
        {
            d = d.movePointLeft(1).setScale(0, RoundingMode.HALF_UP);
            v = v.setScale(v.scale() - 1, RoundingMode.HALF_UP);
        }
        return new SDS2XDX(text(v), d.toPlainString());
    }

    public static void setIsUseMaxMinEPByDefault(boolean b)
    {
        isUseMaxMinEP = b;
    }

    public static void setIsUseNormEPByDefault(boolean b)
    {
        isUseNormEP = b;
    }

    // this op b for + - * /; the uncertainty is half the spread of the results at a+-da, b+-db
    // (max-min), else the quadrature (normal) or else the linear sum of the partial changes
    public SDS2XDX operate(char op, SDS2XDX b)
    {
        double d;
        if (isUseMaxMinEP)
        {
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;
            for (int i = -1; i <= 1; i += 2)
            {
                for (int j = -1; j <= 1; j += 2)
                {
                    double r = calc(op, x + i * dx, b.x + j * b.dx);
                    min = Math.min(min, r);
                    max = Math.max(max, r);
                }
            }
            d = (max - min) / 2;
        }
        else
        {
            double da = Math.abs((op == '*' ? b.x : op == '/' ? 1 / b.x : 1) * dx);
            double db = Math.abs((op == '*' ? x : op == '/' ? x / (b.x * b.x) : 1) * b.dx);
            d = isUseNormEP ? Math.hypot(da, db) : da + db;
        }
        return new SDS2XDX(calc(op, x, b.x), d);
    }

    private static double calc(char op, double a, double b)
    {
        switch (op)
        {
            case '+':
                return a + b;
            case '-':
                return a - b;
            case '*':
                return a * b;
            case '/':
                return a / b;
            default:
                throw new IllegalArgumentException("unknown operator " + op);
        }
    }
}
