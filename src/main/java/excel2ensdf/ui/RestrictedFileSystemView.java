package excel2ensdf.ui;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

/**
 * a plain file-system view for a file chooser that cannot use the platform's.
 */
public class RestrictedFileSystemView extends FileSystemView {

	@Override
	public File createNewFolder(File dir) throws IOException {
		File folder = new File(dir, "NewFolder");
		if (!folder.mkdir()) throw new IOException("cannot create " + folder);
		return folder;
	}
}
