/*
 * Reads a whole workbook into memory as cell texts, one vector per row, keyed by sheet name in
 * workbook order; header and data sheets are then picked by name from that map. Each read adds a
 * report to a message string that grows until clearMessage, and the data sheet's rows are kept for
 * dataRows.
 */
package excel2ensdf.main;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * the sheets of an Excel input, each row as the strings that Excel shows.
 */
public class XLS2ENS {

	private final Map<String, Vector<Vector<String>>> sheets = new LinkedHashMap<String, Vector<Vector<String>>>();
	private String headerSheetName = "";
	private String dataSheetName = "";
	private Vector<Vector<String>> dataRows = new Vector<Vector<String>>();
	private String message = "";

	public void load(File f) throws IOException {
		// Sheets of an earlier file are dropped first, so two workbooks never mix.
		sheets.clear();
		DataFormatter formatter = new DataFormatter();
		// Opened read-only with no password, and closed once all cells are copied.
		try (Workbook workbook = WorkbookFactory.create(f, null, true)) {
			for (Sheet sheet : workbook) {
				Vector<Vector<String>> rows = new Vector<Vector<String>>();
				for (Row row : sheet) {
					Vector<String> cells = new Vector<String>();
					// getLastCellNum is one past the last cell, or -1 on a row with no cells,
					// giving an empty vector; gaps become empty strings, keeping column positions.
					for (int i = 0; i < row.getLastCellNum(); i++) {
						cells.add(formatter.formatCellValue(row.getCell(i)));
					}
					rows.add(cells);
				}
				sheets.put(sheet.getSheetName(), rows);
			}
		}
	}

	public Vector<String> sheetNames() {
		return new Vector<String>(sheets.keySet());
	}

	public void setHeaderSheetName(String name) {
		headerSheetName = name;
	}

	public void setDataSheetName(String name) {
		dataSheetName = name;
	}

	public void readHeaderSheet(String name) {
		read("header", name);
	}

	public void readDataSheet(String name) {
		dataRows = read("data", name);
	}

	private Vector<Vector<String>> read(String kind, String name) {
		Vector<Vector<String>> rows = sheets.get(name);
		if (rows == null) {
			// A missing sheet yields no rows, so readDataSheet then empties dataRows.
			message += "Error: " + kind + " sheet <" + name + "> is missing";
			return new Vector<Vector<String>>();
		}
		message += rows.size() + " rows read from " + kind + " sheet <" + name + ">";
		return rows;
	}

	public Vector<Vector<String>> dataRows() {
		return dataRows;
	}

	public String getMessage() {
		return message;
	}

	public void clearMessage() {
		message = "";
	}
}
