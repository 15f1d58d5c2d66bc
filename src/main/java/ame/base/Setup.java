package ame.base;

/**
 * the viewer uses the same settings as the ENSDF tools.
 */
public class Setup extends excel2ensdf.main.Setup
{
}
