/*
 * Keeps one session's state for the tools: the text area for messages, the loaded dataset, a
 * reference dataset and the Excel reader. Subclasses supply only the title.
 */
package excel2ensdf.main;

import java.io.File;

import javax.swing.JTextArea;

import excel2ensdf.ensdf.ENSDFWrap;

/**
 * the data of a session and its messages.
 */
public abstract class Run {

	private JTextArea messenger;
	private ENSDFWrap ensdf;
	private ENSDFWrap referenceDataset;
	/**
	 * One reader for the whole run, so the sheets of the last loaded workbook stay available to
	 * the frames.
	 */
	private final XLS2ENS xls2ens = new XLS2ENS();

	public abstract String title();

	public void setMessenger(JTextArea messenger) {
		this.messenger = messenger;
	}

	// appends s to the messenger, or prints it without one
	public void printMessageAsIs(String s) {
		if (messenger == null) System.out.print(s);
		else messenger.append(s);
	}

	public void printMessage(String s) {
		printMessageAsIs(s + "\n");
	}

	public void clear() {
		// Without a messenger nothing is cleared, since console output cannot be taken back.
		if (messenger != null) messenger.setText("");
	}

	public ENSDFWrap getENSDF() {
		return ensdf;
	}

	public void setENSDF(ENSDFWrap ensdf) {
		this.ensdf = ensdf;
	}

	public ENSDFWrap getReferenceDataset() {
		return referenceDataset;
	}

	public void setReferenceDataset(ENSDFWrap referenceDataset) {
		this.referenceDataset = referenceDataset;
	}

	public XLS2ENS getXLS2ENS() {
		return xls2ens;
	}

	public String dirSeparator() {
		return File.separator;
	}
}
