/*
 * Exercises OperationToolLoader: loading and reloading an ENSDF file, reading an Excel workbook's
 * header and data sheets, writing ICC reports, and applying an arithmetic operation through
 * ENSDFOperationFrame. Each test gets a fresh loader whose messages go to a JTextArea and whose
 * output directory is a temporary folder. The checks therefore read the message text and the files
 * written there.
 */
package excel2ensdf.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextArea;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import etool.ui.OperationToolLoader;
import excel2ensdf.main.Setup;

class OperationToolLoaderTest
{
    @TempDir
    Path dir;
    File ensdf;
    AbstractX2EFrame loader;
    JTextArea messages = new JTextArea();

    @BeforeEach
    void open() throws Exception
    {
        ensdf = new File(getClass().getResource("/60ni.ens").toURI());
        loader = new OperationToolLoader();
        loader.run.setMessenger(messages);
        // Setup.outdir is static, so it is set again for each test; ENSDF_operated.ens is written
        // into this folder.
        Setup.outdir = dir.toString();
    }

    @Test
    void loadsEnsdfAndReloadsIt() throws Exception
    {
        // Before any load, a reload only prints a notice.
        loader.reloadLastFile();
        assertEquals("No file has been loaded yet.\n", messages.getText());
        loader.loadFile(ensdf);
        assertTrue(loader.isFileLoaded && !loader.isXLS2ENS);
        assertEquals("60NI", loader.run.getENSDF().getENSDF().nucleus().name());
        loader.reloadLastFile();
        assertTrue(messages.getText().endsWith("Loaded ENSDF dataset of 60NI: 7 levels, 4 gammas\n"), messages.getText());
        // An empty line list leaves isFileLoaded false, even after an earlier successful load.
        loader.loadENSDFLines(new java.util.Vector<String>());
        assertFalse(loader.isFileLoaded);
    }

    @Test
    void readsExcelHeaderAndDataSheets() throws Exception
    {
        File xlsx = dir.resolve("input.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx))
        {
            // One cell in the header sheet, and one number in column B of each of three rows: 0,
            // 100.5 and 201.
            workbook.createSheet("header").createRow(0).createCell(0).setCellValue("60NI");
            Sheet data = workbook.createSheet("data");
            for (int i = 0; i < 3; i++)
            {
                data.createRow(i).createCell(1).setCellValue(100.5 * i);
            }
            workbook.write(out);
        }
        loader.loadFile(xlsx);
        assertTrue(loader.isFileLoaded && loader.isXLS2ENS && !loader.hasConverted);
        loader.loadDataFileBrowser();
        // Whole numbers are printed without ".0", so 201.0 appears as "201".
        assertEquals("1 rows read from header sheet <header>\n3 rows read from data sheet <data>\n\t0\n\t100.5\n\t201\n",
            messages.getText());
    }

    @Test
    void writesIccReportsByLevelAndByGamma() throws Exception
    {
        loader.loadFile(ensdf);
        String path = dir.resolve("ICC_summary.rpt").toString();
        // Both reports go to the same path, so each one is read before the next write replaces it.
        loader.run.getENSDF().writeICCReport(path, "LEVEL");
        List<String> byLevel = Files.readAllLines(new File(path).toPath());
        loader.run.getENSDF().writeICCReport(path, "GAMMA");
        List<String> byGamma = Files.readAllLines(new File(path).toPath());
        assertEquals(4, byLevel.size());
        assertEquals("1332.514  1332.492  E2                      CC=1.28E-4 18", byLevel.get(1));
        assertEquals("2158.632  826.10    M1+E2     -0.3 2        KC=0.00123 4, K/L=8.2 3", byLevel.get(2));
        assertEquals("2158.632  2158.57                           |a(K)exp=1.1E-4 {I2}", byLevel.get(3));
        // The GAMMA report lists the 826.10 line before the 1332.492 line, while the LEVEL report
        // orders them by level energy.
        assertEquals(byLevel.get(2), byGamma.get(1));
        assertEquals(byLevel.get(1), byGamma.get(2));
    }

    @Test
    void operationWindowWritesNewEnsdf() throws Exception
    {
        loader.loadFile(ensdf);
        loader.popupENSDFOperationFrame();
        ENSDFOperationFrame frame = null;
        // The operation window is taken from the visible open frames.
        for (Frame f : Frame.getFrames())
        {
            if (f instanceof ENSDFOperationFrame && f.isVisible())
            {
                frame = (ENSDFOperationFrame) f;
            }
        }
        frame.fieldBox.setSelectedItem("G RI");
        frame.operatorBox.setSelectedItem("*");
        frame.valueField.setText("2");
        frame.uncertaintyField.setText("0.1");
        // Multiplies the gamma RI field by 2 ± 0.1; this first click writes ENSDF_operated.ens and
        // reports two changed records.
        frame.applyButton.doClick();
        frame.valueField.setText("");
        // With the value field empty, the second click reports an error instead of operating.
        frame.applyButton.doClick();
        frame.dispose();

        List<String> out = Files.readAllLines(dir.resolve("ENSDF_operated.ens"));
        List<String> in = Files.readAllLines(ensdf.toPath()).subList(0, out.size());
        // The output is compared with the input's first 18 lines; only the records at indices 4
        // and 6 differ.
        assertEquals(18, out.size());
        for (int i = 0; i < out.size(); i++)
        {
            String expected = i == 4 ? " 60NI  G 1332.492  4 200     10E2                      1.28E-418"
                : i == 6 ? " 60NI  G 826.10    3 15.2    18M1+E2     -0.3    2" : in.get(i);
            assertEquals(expected, out.get(i));
        }
        assertEquals("Loaded ENSDF dataset of 60NI: 7 levels, 4 gammas\n2 records changed; the new ENSDF file is " + dir.resolve("ENSDF_operated.ens")
            + "\nError: please type a numerical value for the operation!\n", messages.getText());
    }
}
