package excel2ensdf.ui;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;

import excel2ensdf.ensdf.DataControl;
import excel2ensdf.ensdf.ENSDFWrap;
import excel2ensdf.main.Run;
import excel2ensdf.main.XLS2ENS;
import tordevia.ensdf.ENSDF;
import tordevia.nds.ensdf.MassChain;
import tordevia.nds.util.Str;

/**
 * the frame that loads an Excel or ENSDF input; the tools extend it.
 */
public abstract class AbstractX2EFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	protected Run run;
	protected DataControl control;
	protected boolean isFileLoaded;
	protected boolean isXLS2ENS;
	protected boolean hasConverted;

	private File lastFile;

	protected abstract void popupColumnOperationFrame();

	protected abstract void popupENSDFOperationFrame();

	protected abstract void initializeOptions();

	protected abstract void frameMouseClicked(MouseEvent e);

	protected abstract void readExcelHeaderSheet(String headerSheetName);

	protected abstract void readExcelDataSheet(String dataSheetName);

	protected abstract void initializeControlFromExcelHeader(String headerSheetName);

	// an .xls/.xlsx file: first sheet as header, last as data; anything else as ENSDF
	protected void loadFile(File f) throws Exception {
		lastFile = f;
		String name = f.getName().toLowerCase();
		if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
			XLS2ENS xls = run.getXLS2ENS();
			xls.load(f);
			Vector<String> sheets = xls.sheetNames();
			readExcelHeaderSheet(sheets.firstElement());
			initializeControlFromExcelHeader(sheets.firstElement());
			readExcelDataSheet(sheets.lastElement());
			isXLS2ENS = true;
			hasConverted = false;
			isFileLoaded = true;
		} else {
			loadENSDFLines(Str.readFile(f));
		}
		initializeOptions();
	}

	// the first dataset of the lines becomes the run's dataset
	protected void loadENSDFLines(Vector<String> lines) {
		MassChain chain = new MassChain();
		chain.load(lines);
		if (chain.nENSDF() == 0) {
			run.printMessage("Error: no ENSDF dataset in the input!");
			isFileLoaded = false;
			return;
		}
		ENSDF ens = chain.getENSDF(0);
		run.setENSDF(new ENSDFWrap(ens));
		isXLS2ENS = false;
		isFileLoaded = true;
		run.printMessage("Loaded ENSDF dataset of " + ens.nucleus().name() + ": " + ens.nLevels() + " levels, "
				+ ens.gammaV().size() + " gammas");
	}

	protected void reloadLastFile() {
		run.clear();
		if (lastFile == null) {
			run.printMessage("No file has been loaded yet.");
			return;
		}
		try {
			run.printMessage("Reload " + lastFile);
			loadFile(lastFile);
		} catch (Exception e) {
			e.printStackTrace();
			run.printMessage("Error when reloading " + lastFile + ": " + e);
		}
	}

	// lists the loaded data: the ENSDF lines or the rows of the data sheet
	protected void loadDataFileBrowser() {
		if (!isFileLoaded) return;
		if (isXLS2ENS) {
			for (Vector<String> row : run.getXLS2ENS().dataRows()) run.printMessage(String.join("\t", row));
		} else {
			for (String line : run.getENSDF().getENSDF().lines()) run.printMessage(line);
		}
	}

	protected void updateColumnOperationFrame() {
		// the column tool belongs to the subclass (popupColumnOperationFrame); the base has none to refresh
	}
}
