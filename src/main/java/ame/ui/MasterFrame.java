/*
 * Shows a window where a mass table file is picked and loaded through AMERun into the shared mass
 * map, and where a typed nuclide's mass excess and its four Q values are printed to a read-only
 * text area. Lookups read the map that loading fills, so a table is loaded before Show finds
 * anything. The Show button and Enter in the nuclide field run the same lookup, and every message
 * is appended, so earlier results stay visible.
 */
package ame.ui;

import ame.base.AMEControl;
import ame.base.AMERun;
import ame.base.Setup;

import tordevia.ensdf.Nucleus;
import tordevia.ensdf.SDS2XDX;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * the viewer's window: loads a mass table and shows a nuclide's mass excess and Q values.
 */
public class MasterFrame extends JFrame
{
    private static final long serialVersionUID = 1L;
    /**
     * Labels in the order that AMERun.calculateQFromMass returns its values, so Q_NAMES[i] names
     * q[i].
     */
    private static final String[] Q_NAMES = {"Q-", "SN", "SP", "QA"};

    private final AMERun run = new AMERun();
    final JTextField nuclideField = new JTextField(8);
    final JButton showButton = new JButton("Show");
    final JTextArea textArea = new JTextArea(20, 100);

    public MasterFrame()
    {
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JButton loadButton = new JButton("Load mass table");
        loadButton.addActionListener(e -> loadMassTable());
        showButton.addActionListener(e -> showNuclide());
        nuclideField.addActionListener(e -> showNuclide());
        JPanel panel = new JPanel();
        panel.add(loadButton);
        panel.add(new JLabel("Nuclide (e.g. 60Ni):"));
        panel.add(nuclideField);
        panel.add(showButton);
        textArea.setEditable(false);
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        add(panel, BorderLayout.NORTH);
        add(new JScrollPane(textArea), BorderLayout.CENTER);
        pack();
    }

    private void loadMassTable()
    {
        // Starts in the directory kept by Setup and stores the chosen one at once, so the next
        // chooser, here or in the ENSDF tools that share the settings file, opens there.
        JFileChooser fc = new JFileChooser(Setup.filedir);
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        Setup.filedir = fc.getCurrentDirectory().toString();
        Setup.save();
        File f = fc.getSelectedFile();
        try
        {
            // The count is of lines that parsed; lines that do not parse are skipped, so a wrong
            // file shows a small count rather than an error.
            textArea.append(run.loadMassTable(f) + " masses read from " + f + "\n");
        }
        catch (IOException e)
        {
            textArea.append("Error when reading " + f + ": " + e + "\n");
        }
    }

    private void showNuclide()
    {
        String s = nuclideField.getText().trim();
        if (s.isEmpty())
        {
            textArea.append("Please type a nuclide, such as 60Ni.\n");
            return;
        }
        SDS2XDX m;
        try
        {
            // Nucleus takes the leading digits and upper-cases the symbol, so "60Ni" looks up
            // "60NI"; text without leading digits makes parseInt throw, which is reported as
            // unknown.
            m = AMEControl.allNuclideNewMassMap.get(new Nucleus(s).name());
        }
        catch (NumberFormatException e)
        {
            m = null;
        }
        if (m == null)
        {
            textArea.append(s + ": unknown nuclide, or no mass loaded for it.\n");
            return;
        }
        StringBuilder sb = new StringBuilder(s + ": mass excess=" + m.s() + " " + m.ds() + " keV");
        SDS2XDX[] q = run.calculateQFromMass(s);
        for (int i = 0; i < q.length; i++)
        {
            // A null Q value, from a missing neighbour mass, prints as "-".
            sb.append("  ").append(Q_NAMES[i]).append("=").append(q[i] == null ? "-" : q[i].s() + " " + q[i].ds());
        }
        textArea.append(sb + "\n");
    }
}
