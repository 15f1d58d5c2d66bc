package tordevia.base;

/**
 * global settings shared by the tools.
 */
public class BaseControl
{
    // the largest uncertainty, in units of the last digit, that a formatted value may carry
    public static int errorLimit = 25;
}
