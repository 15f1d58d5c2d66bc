package excel2ensdf.main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * the last input directory and the output directory, kept in a properties file in the user's home.
 */
public class Setup {

	public static String filedir = null;
	public static String outdir = System.getProperty("user.dir");

	private static File file() {
		return new File(System.getProperty("user.home"), ".ensdf-tools.properties");
	}

	public static void load() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file())) {
			p.load(in);
		} catch (IOException e) {
			return; // no settings saved yet
		}
		filedir = p.getProperty("filedir", filedir);
		outdir = p.getProperty("outdir", outdir);
	}

	public static void save() {
		Properties p = new Properties();
		if (filedir != null) p.setProperty("filedir", filedir);
		p.setProperty("outdir", outdir);
		try (FileOutputStream out = new FileOutputStream(file())) {
			p.store(out, "ENSDF tools settings");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
