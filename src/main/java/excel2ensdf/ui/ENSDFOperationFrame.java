/*
 * Offers a form that picks one of four fixed-column fields, an operator and a value with
 * uncertainty, then writes the loaded dataset's lines to ENSDF_operated.ens in the output
 * directory. apply parses the operand, walks every line of the parent run's dataset, changes the
 * chosen field of matching L or G records through SDS2XDX arithmetic and copies all other lines as
 * they are. It needs an ENSDF dataset in the parent's run before Apply is pressed.
 */
package excel2ensdf.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import excel2ensdf.main.Run;
import excel2ensdf.main.Setup;
import tordevia.ensdf.ENSDF;
import tordevia.ensdf.SDS2XDX;

/**
 * applies an operation to one field of every primary record of a type in the loaded dataset, and
 * writes the dataset as a new ENSDF file.
 */
public class ENSDFOperationFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The first character of each name is the record type matched in col 8, and the index picks
	 * the row of COLUMNS.
	 */
	private static final String[] FIELDS = {"L E", "G E", "G RI", "G TI"};
	// 1-based first and last columns of each field's value, then of its uncertainty
	private static final int[][] COLUMNS = {{10, 19, 20, 21}, {10, 19, 20, 21}, {22, 29, 30, 31}, {65, 74, 75, 76}};

	private final AbstractX2EFrame parent;
	final JComboBox<String> fieldBox = new JComboBox<String>(FIELDS);
	final JComboBox<String> operatorBox = new JComboBox<String>(new String[] {"+", "-", "*", "/"});
	final JTextField valueField = new JTextField(8);
	final JTextField uncertaintyField = new JTextField(4);
	final JButton applyButton = new JButton("Apply and write new ENSDF");

	public ENSDFOperationFrame(AbstractX2EFrame parent) {
		this.parent = parent;
		JPanel panel = new JPanel();
		panel.add(fieldBox);
		panel.add(operatorBox);
		panel.add(new JLabel("value:"));
		panel.add(valueField);
		panel.add(new JLabel("uncertainty:"));
		panel.add(uncertaintyField);
		panel.add(applyButton);
		applyButton.addActionListener(e -> apply());
		add(new JLabel("<HTML>operations on data of a record in an input ENSDF file<br>and generate a new ENSDF file "
				+ "&lt;ENSDF_operated.ens&gt; in the output path</HTML>"), BorderLayout.NORTH);
		add(panel, BorderLayout.CENTER);
		pack();
	}

	private void apply() {
		Run run = parent.run;
		SDS2XDX b;
		try {
			String u = uncertaintyField.getText().trim();
			// An empty uncertainty counts as 0; a value that does not parse stops before any file
			// is written.
			b = new SDS2XDX(Double.parseDouble(valueField.getText()), u.isEmpty() ? 0 : Double.parseDouble(u));
		} catch (NumberFormatException e) {
			run.printMessage("Error: please type a numerical value for the operation!");
			return;
		}
		int k = fieldBox.getSelectedIndex();
		int[] c = COLUMNS[k];
		char type = FIELDS[k].charAt(0);
		char op = ((String) operatorBox.getSelectedItem()).charAt(0);
		Vector<String> out = new Vector<String>();
		int n = 0;
		for (String line : run.getENSDF().getENSDF().lines()) {
			// Padding to 80 lets short lines be cut at the fixed columns; lines left unchanged are
			// written in their original form.
			String l = String.format("%-80s", line);
			String ds = l.substring(c[2] - 1, c[3]).trim();
			// primary records of the type whose uncertainty is empty or a number (not LT, AP, ...)
			if (ENSDF.isPrimaryRecord(l, type) && ds.matches("\\d*")) {
				try {
					SDS2XDX r = new SDS2XDX(l.substring(c[0] - 1, c[1]), ds).operate(op, b);
					// The result must fit the value slot and the two uncertainty columns, or the
					// line stays as it was and is not counted; for G E the value takes cols 10-19,
					// ten characters.
					if (r.s().length() <= c[2] - c[0] && r.ds().length() <= c[3] - c[1]) {
						// Keeps cols 1 to c[0]-1 and from c[3]+1 on, left-justifies value and
						// uncertainty into their slots and strips trailing blanks.
						line = (l.substring(0, c[0] - 1) + String.format("%-" + (c[2] - c[0]) + "s%-" + (c[3] - c[1]) + "s",
								r.s(), r.ds()) + l.substring(c[3])).replaceAll("\\s+$", "");
						n++;
					}
				} catch (NumberFormatException e) {
					// a non-numeric field stays as it is
				}
			}
			out.add(line);
		}
		File f = new File(Setup.outdir, "ENSDF_operated.ens");
		try {
			// Overwrites an earlier file of the same name.
			Files.write(f.toPath(), out, StandardCharsets.ISO_8859_1);
			run.printMessage(n + " records changed; the new ENSDF file is " + f.getPath());
		} catch (IOException e) {
			run.printMessage("Error when writing " + f.getPath() + ": " + e);
		}
	}
}
