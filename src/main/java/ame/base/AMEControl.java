/*
 * Holds the viewer's global static settings: version and title strings, a forced-error-limit flag
 * and two shared maps of SDS2XDX values by key, with errorLimit set once at class load.
 */
package ame.base;

import tordevia.base.BaseControl;
import tordevia.ensdf.SDS2XDX;

import java.util.HashMap;

/**
 * contains the version info and some global static variables.
 */
public class AMEControl extends BaseControl
{
    public static boolean forceErrorLimit = false;
    public static final String version = "03/04/2025";
    public static final String title = "** AME-NuBase viewer " + version + "**";
    public static final String name = "AME-NuBase viewer";

    public static HashMap<String, SDS2XDX> nuclideNewMassMap = new HashMap<String, SDS2XDX>();
    public static HashMap<String, SDS2XDX> allNuclideNewMassMap = new HashMap<String, SDS2XDX>();

    static
    {
        // Runs when AMEControl is first initialized and sets the errorLimit inherited from
        // BaseControl.
        errorLimit = 99;
    }
}
