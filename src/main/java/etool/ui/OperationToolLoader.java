/*
 * Provides a Swing window for loading an ENSDF file, by file chooser, by drag and drop onto the
 * message area, or by pasting text, and then opening the ENSDF operation tool on the loaded data.
 * The constructor builds the widgets, creates a Run whose messenger is the message text area, and
 * restores the saved directories from Setup. Loading is handed to inherited methods such as
 * loadFile and loadENSDFLines, which share state through the inherited flags isFileLoaded,
 * isXLS2ENS and hasConverted. Popup menus on the load button and on the frame give access to the
 * reference dataset, the deltaEG matching tolerance, the ICC report writers and the operation
 * windows. Directory choices are written back through Setup.save so they persist between sessions.
 */
package etool.ui;

import tordevia.ensdf.SDS2XDX;
import tordevia.nds.ensdf.MassChain;
import tordevia.nds.util.Str;

import excel2ensdf.ensdf.DataControl;
import excel2ensdf.ensdf.ENSDFWrap;
import excel2ensdf.main.Run;
import excel2ensdf.main.Setup;
import excel2ensdf.ui.AbstractX2EFrame;
import excel2ensdf.ui.ENSDFOperationFrame;
import excel2ensdf.ui.RestrictedFileSystemView;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultCaret;

/**
 * Concrete frame on top of AbstractX2EFrame that supplies the widgets and event handlers, while
 * the shared state (run, control and the loaded and mode flags) and the loading routines come from
 * the parent class.
 */
public class OperationToolLoader extends AbstractX2EFrame {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Last reference dataset loaded through the load button's popup menu; the popup's convert
	 * button installs it into run when run has no reference yet, so it may still be null if no
	 * reference file was ever opened.
	 */
	ENSDFWrap tempRefDataset = null;
	
	private JTextArea textArea;
	private JTextField pathField;
	private JToggleButton openButton;
	private JLabel pathLabel;
	private JToggleButton openOperationWindowButton;
	private JScrollPane scrollPane;
	private JButton browserButton;
	
	/**
	 * Popup for right clicks on the frame; it is kept in a field so the ICC menu listeners can use
	 * it as the parent of their dialogs, while the load button's popup uses a local variable of
	 * the same name.
	 */
	private JPopupMenu popupMenu;
	private JLabel displayLabel;

	public OperationToolLoader() {

		// Starts in Excel-to-ENSDF mode with nothing loaded, so popupENSDFOperationFrame refuses
		// to open until a load changes these flags.
		isFileLoaded = false;
		isXLS2ENS = true;
		
		control = new DataControl();
		
		// Must run before the lines below, because pathField and textArea are created inside
		// initComponents and would still be null otherwise.
		initComponents();
		
		run = new Run() {
			@Override
			public String title() {
				return "*** make operations on ENSDF records ***";
			}
		};

		// Reads the saved settings first so that Setup.outdir holds the stored output directory
		// before it is shown in the path field.
		Setup.load();

		pathField.setText(Setup.outdir);
		textArea.setFont(new Font("Courier New", Font.PLAIN, 12));
		
		// Lets the read-only message area accept dropped or pasted files and ENSDF text.
		textArea.setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean canImport(TransferHandler.TransferSupport support) {
				try {
					DataFlavor flavor = support.getTransferable().getTransferDataFlavors()[0];
					if (flavor.isFlavorJavaFileListType() || flavor.isFlavorTextType()) {
						return true;
		            }
				} catch (Exception e) {
					
				}
				return false;
			}

			@Override
			public boolean importData(TransferHandler.TransferSupport support) {
				if (!canImport(support)) {
					return false;
				}
				Transferable t = support.getTransferable();
				try {
					// The branch is chosen by the first flavor only, just as in canImport, so both
					// methods agree on which kind of data is accepted.
					DataFlavor flavor =support.getTransferable().getTransferDataFlavors()[0];
					if (flavor.isFlavorTextType()) {
						// A text-flavored transfer may also carry a file list; if one is available
						// and its first file exists, that file is loaded instead of the text, and
						// any failure here falls through to reading the transfer as text.
						try {
							@SuppressWarnings("unchecked")
							List<File> fileList = (List<File>)t.getTransferData(DataFlavor.javaFileListFlavor);
							if (fileList.get(0).exists()) {
								Setup.filedir = fileList.get(0).getAbsolutePath();
								Setup.save();
								run.clear();
								loadFile(fileList.get(0));

								return true;
							}
						} catch (Exception e) {
							
						}

						Vector<String> linesV = new Vector<String>(); 
						
						// Plain text is read line by line through the flavor's reader, while HTML
						// text is fetched as a single string, split at newlines and trimmed, so
						// that the lines reach loadENSDFLines without HTML reader handling.
						if (!flavor.getMimeType().contains("html")) {

							BufferedReader br = new BufferedReader(flavor.getReaderForText(t));
							while (true) {
								String line = br.readLine();
								if (line == null) break;
								linesV.add(line);
							}
						} else {
							String s = (String) t.getTransferData(DataFlavor.stringFlavor);

							linesV = Str.splitString(s, "\n");
							linesV = Str.trimV(linesV);
						}
						
						loadENSDFLines(linesV);
			        	
						return true;						
						
					} else if (flavor.isFlavorJavaFileListType()) {						
						@SuppressWarnings("unchecked")
						List<File> fileList = (List<File>)t.getTransferData(DataFlavor.javaFileListFlavor);						
						Setup.filedir = fileList.get(0).getAbsolutePath();
						Setup.save();
						run.clear();
						loadFile(fileList.get(0));
					}

					return true;
				} catch (UnsupportedFlavorException e) {
					e.printStackTrace();
					return false;
				} catch (Exception e) {
					e.printStackTrace();					
					return false;
				}
			}
		});

		// Attached after the transfer handler, but still before the window is shown, so every
		// later call to run.printMessage writes into the message area.
		run.setMessenger(textArea);
	}

	
	/**
	 * Builds the window: the top panel holds the load and operation-tool buttons above a status
	 * label, followed by a row with the output path label, field and Browse button, and the
	 * scrolling message area fills the remaining height.
	 */
	protected void initComponents() {
		pathLabel = new JLabel();
		pathField = new JTextField();
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		pathLabel.setText("Output path:");

		// Both path field listeners only forward to the protected handlers below, so subclasses
		// can change the behaviour without touching the wiring.
		pathField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				pathFieldPropertyChange(evt);
			}
		});
		pathField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				pathFieldKeyReleased(evt);
			}
		});
		
		scrollPane = new JScrollPane();
		scrollPane.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),"message"));
        scrollPane.setToolTipText("display the processing status and message.");
		
		browserButton = new JButton("Browse");
		browserButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				browseButtonActionPerformed(evt);
			}
		});

		openButton = new JToggleButton();
		openButton.setText("Load ENSDF file");
		openButton.setToolTipText("open an Excel file for converting to ENSDF, or open an ENSDF file for converting to Excel");
		openButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openButtonActionPerformed(evt);
			}
		});
		// The load button has both an action listener and a mouse listener, so a single click
		// reaches openButtonActionPerformed as well as openButtonMouseClicked.
		openButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				openButtonMouseClicked(evt);
			}
		});

		openOperationWindowButton = new JToggleButton();
		openOperationWindowButton.setText("Open Operation Tool");
		openOperationWindowButton.setToolTipText("<HTML>Open operation tools for ENSDF records.</HTML>");
		openOperationWindowButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				popupENSDFOperationFrame();
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				frameMouseClicked(evt);
			}
		});

		JPanel panel = new JPanel();
		GroupLayout groupLayout = new GroupLayout(getContentPane());  
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
						.addContainerGap() 
						.addComponent(pathLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
						.addGap(1)
						.addComponent(pathField, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE)
						.addGap(4)
						.addComponent(browserButton, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
						.addGap(15))
					.addGroup(Alignment.TRAILING,groupLayout.createSequentialGroup()
                    	.addGap(4)
                    	.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
                    		.addComponent(scrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    		.addComponent(panel,Alignment.LEADING,GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE))
                    		.addGap(4)));
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
                      .addGap(1) 
                       .addComponent(panel, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE) 
                       .addPreferredGap(ComponentPlacement.RELATED)
                       .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE) 
                            .addComponent(browserButton)                           
                            .addComponent(pathLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                        .addContainerGap()));

		displayLabel = new JLabel(" ");
		// The two energy-point defaults are always set as opposites, so that exactly one of
		// max/min EP and normalized EP is enabled, depending on control.isUseMaxMinEP.
		SDS2XDX.setIsUseMaxMinEPByDefault(control.isUseMaxMinEP);
		SDS2XDX.setIsUseNormEPByDefault(!control.isUseMaxMinEP);
		
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
						.addGap(6)
							.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_panel.createSequentialGroup()
										.addGap(6)
										.addComponent(displayLabel, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_panel.createSequentialGroup()
										.addPreferredGap(ComponentPlacement.RELATED)
									   .addComponent(openButton, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE)
									   .addPreferredGap(ComponentPlacement.RELATED, 180, Short.MAX_VALUE)
									   .addComponent(openOperationWindowButton, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
										))
				.addContainerGap()) );
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel.createSequentialGroup()
				.addGap(10)
							.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(openButton)
						.addComponent(openOperationWindowButton) )
						.addGap(2)
						.addComponent(displayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addGap(79) ));
		panel.setLayout(gl_panel);

		// With visibility not honoured, components that are hidden still keep their space in the
		// layout, so the window does not reshuffle when one is hidden.
		groupLayout.setHonorsVisibility(false);

		// The text area is created after the layout groups that reference scrollPane; it is
		// reachable only through the scroll pane's viewport, which is set below.
		textArea = new JTextArea();
		textArea.setMargin( new Insets(5,5,5,5) );		
		textArea.setEditable(false);
		
		DefaultCaret caret = (DefaultCaret)textArea.getCaret();
		caret.setUpdatePolicy(8);
		
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.add(textArea);
		scrollPane.setViewportView(textArea);
		
		getContentPane().setLayout(groupLayout); 

		// Sizes the frame from the preferred sizes given in the groups above, for example an
		// 85-pixel label plus a 394-pixel path field on the path row.
		pack();

		textArea.setVisible(true);
		scrollPane.setVisible(true);
		
	}
	
	
	/**
	 * Records the sheet name, reads it, echoes the converter's accumulated messages and then
	 * clears them, so the next read does not print the same messages again.
	 */
	protected void readExcelDataSheet(String dataSheetName) {
		run.getXLS2ENS().setDataSheetName(dataSheetName);
		run.getXLS2ENS().readDataSheet(dataSheetName);
		run.printMessage(run.getXLS2ENS().getMessage());
		run.getXLS2ENS().clearMessage();
	}
	
	protected void readExcelHeaderSheet(String headerSheetName) {	
		run.getXLS2ENS().setHeaderSheetName(headerSheetName);
		run.getXLS2ENS().readHeaderSheet(headerSheetName);
		run.printMessage(run.getXLS2ENS().getMessage());
		run.getXLS2ENS().clearMessage();
	}
	
	protected void initializeControlFromExcelHeader(String headerSheetName) {
		
	}

	/**
	 * Resets the loaded flag before the dialog opens, so if the user cancels or the load fails,
	 * the operation tool stays locked until a later load succeeds.
	 */
	private void openButtonActionPerformed(java.awt.event.ActionEvent evt) {
		isFileLoaded = false;
		try {
			run.clear();
			run.printMessage(run.title());
			JFileChooser fc;
			// If creating a default chooser throws, a chooser on a RestrictedFileSystemView is
			// used instead; the same fallback is repeated in each file dialog of this class.
			try {
				fc = new JFileChooser(".");
			} catch (Exception e ) {
				fc = new JFileChooser(".", new RestrictedFileSystemView());
			}
			if (Setup.filedir != null) fc.setCurrentDirectory(new File(Setup.filedir));
			int ret = fc.showOpenDialog(this); 
			if (ret == JFileChooser.APPROVE_OPTION) {
				// Saves the directory of the chosen file, not the file itself, so the next dialog
				// opens in the same folder.
				Setup.filedir = fc.getCurrentDirectory().toString();
				Setup.save();
				File dataFile = fc.getSelectedFile();

				loadFile(dataFile);

			}      
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e);
		}
	}

	private void openButtonMouseClicked(java.awt.event.MouseEvent evt) {
		// The modifier masks are compared for exact equality, so only a plain left click or a
		// plain right click matches; clicks made while holding a modifier key do neither.
		if (evt.getModifiers() == MouseEvent.BUTTON1_MASK) {
			loadDataFileBrowser();
			updateColumnOperationFrame();
		} else if (evt.getModifiers() == MouseEvent.BUTTON3_MASK) {
			JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.setBorder(BorderFactory.createEtchedBorder(
					EtchedBorder.RAISED, SystemColor.windowText,UIManager.getColor("ArrowButton.background")) );
			popupMenu.setForeground(SystemColor.windowText);
			popupMenu.setBackground(UIManager.getColor("ArrowButton.background"));
			JMenuItem reloadItem = new JMenuItem("reload last file");
			reloadItem.setToolTipText("reload last-loaded file");
			reloadItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					reloadLastFile();
				}
			});
			popupMenu.add(reloadItem);
			
			JMenuItem openReferenceDataset = new JMenuItem("open reference dataset for sorting gammas in input Excel");
			openReferenceDataset.setToolTipText("<HTML>Open a reference dataset for matching and placing gammas<br>in input Excel file with no levels being given</HTML>");
			openReferenceDataset.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					try {
						openReferenceDatasetActionPerformed(evt);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			popupMenu.add(openReferenceDataset);
			
			JPanel setDeltaEGPanel = new JPanel();
			setDeltaEGPanel.setLayout(new BorderLayout());
			JLabel setDeltaEGLabel = new JLabel("       set deltaEG for matching:");
			setDeltaEGPanel.add(setDeltaEGLabel, BorderLayout.WEST);
			JTextField deltaEGTextField = new JTextField();
			deltaEGTextField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent evt) {
					deltaEGTextFieldKeyReleased(evt);
				}
			});
			setDeltaEGPanel.add(deltaEGTextField, BorderLayout.CENTER);
			JButton setButton = new JButton("convert");
			// Installs tempRefDataset only when run has no reference dataset yet; an existing
			// reference is left alone and the deltaEG value is not read here, because the text
			// field stores it on each key release.
			setButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					try {
						if (run.getReferenceDataset() == null) {
							run.setReferenceDataset(tempRefDataset);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			setDeltaEGPanel.add(setButton, BorderLayout.EAST);
			popupMenu.add(setDeltaEGPanel);
			
			
			popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}
	
	/**
	 * Parses the field on every key release, so while the user types 1.5 the tolerance becomes 1,
	 * then 1.0, then 1.5. Text that does not parse, including an empty field or a lone minus sign,
	 * shows an error dialog and keeps the previous value.
	 */
	private void deltaEGTextFieldKeyReleased(KeyEvent evt) {
		try {
			JTextField tf = (JTextField) evt.getSource();
			control.setDeltaEGForMatching(Float.parseFloat(tf.getText()));
		} catch (NumberFormatException e) {	
			JOptionPane.showMessageDialog(this, "Error: wrong input for deltaEG! Please re-type a numerical value.");
			return;
		}		
	}
	
	/**
	 * Loads the chosen file as a MassChain and uses only its first ENSDF dataset as the reference
	 * for matching gammas to levels; further datasets in the file are ignored.
	 */
	private void openReferenceDatasetActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			run.printMessage("Open a reference ENSDF dataset for gamma-level matching and placement");
			JFileChooser fc;
			try {
				fc = new JFileChooser(".");
			} catch (Exception e ) {
				fc = new JFileChooser(".", new RestrictedFileSystemView());
			}
			if (Setup.filedir != null) fc.setCurrentDirectory(new File(Setup.filedir));
			int ret = fc.showOpenDialog(this); 
			if (ret == JFileChooser.APPROVE_OPTION) {
				Setup.filedir = fc.getCurrentDirectory().toString();
				Setup.save();
				File dataFile = fc.getSelectedFile();
				
				MassChain data = new MassChain();
				data.load(dataFile);
				// A file that parses but contains no dataset is rejected with a dialog, and any
				// earlier reference in run and tempRefDataset is kept.
				if (data.nENSDF() >= 1) {
					tempRefDataset = new ENSDFWrap(data.getENSDF(0));
					run.setReferenceDataset(tempRefDataset);
				} else {
					JOptionPane.showMessageDialog(this, "Error: input reference file does not contain any ENSDF dataset!");
					return;
				}
				
			}    
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Error in opening the ENSDF reference dataset!");		
		}
	}

	@Override
	protected void initializeOptions() {

	}

	protected void browseButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			JFileChooser fc;
			try {
				fc = new JFileChooser(".");
			} catch (Exception e) {
				fc = new JFileChooser(".", new RestrictedFileSystemView());
			}

			// Limits the chooser to directories, because only an output folder is chosen here.
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setApproveButtonText("Select");
			fc.setApproveButtonToolTipText("Select this directory");
			if (Setup.outdir != null) {
				fc.setCurrentDirectory(new File(Setup.outdir)); 
			}

			int ret = fc.showOpenDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION) {				
				File file = fc.getSelectedFile();
				Setup.outdir = file.getAbsolutePath();
				Setup.save();
				// Setup.outdir already holds the new choice, but pathField still shows the old
				// one, so this compares the new directory with the previous one and marks the
				// output path as new only when they differ.
				if (Setup.outdir.equals(pathField.getText())) {
					DataControl.isNewOutpath = false;
				} else {
					DataControl.isNewOutpath = true;
				}
				pathField.setText(Setup.outdir);            
			}
		} catch (Exception e) {
			String message = "Error when selecting output path!";
			JOptionPane.showMessageDialog(this, message);
			run.printMessage(message);
		}
	}

	protected void pathFieldPropertyChange(java.beans.PropertyChangeEvent evt) {

	}

	/**
	 * Runs on every key release, so each keystroke saves the field as the output directory. Before
	 * that, an empty field shows a dialog and nothing is saved.
	 */
	protected void pathFieldKeyReleased(java.awt.event.KeyEvent evt) {
		if (pathField.getText().isEmpty()) {
			JOptionPane.showMessageDialog(this, "Error: empty output path!");
			return;
		}
		DataControl.isNewOutpath = true;
		// The comparison is made before Setup.outdir is overwritten: typing a character that
		// changes the text leaves isNewOutpath true, while a key that leaves the text unchanged,
		// such as an arrow key, sets it to false because Setup.outdir already holds that text.
		if (Setup.outdir.equals(pathField.getText())) {
			DataControl.isNewOutpath = false;
		}
		
		Setup.outdir = pathField.getText();   
		Setup.save();
	}

	
	@Override
	protected void popupColumnOperationFrame() {
		
	}

	@Override
	protected void popupENSDFOperationFrame() {
		// Two guards: data must be loaded, and the tool must no longer be in Excel-to-ENSDF mode,
		// so only a loaded ENSDF file opens the operation frame.
		if (!isFileLoaded) {
			JOptionPane.showMessageDialog(this, "You haven't loaded an ENSDF file with column data!");
			return;
		}
		if (isXLS2ENS) {
			JOptionPane.showMessageDialog(this, "Please load an ENSDF file!");
			return;
		}
		
		String title = "Make operation on record data in ENSDF";
		ENSDFOperationFrame frame = null;
		// Looks through all open frames for one with the operation title and reuses it, so
		// repeated clicks bring up one window instead of several; any frame with that title is
		// assumed to be an ENSDFOperationFrame.
		Frame[] frames = Frame.getFrames();
		for(int i=0;i<frames.length;i++) {
			if(frames[i].getTitle().equals(title)){
				frame = (ENSDFOperationFrame) frames[i];
			}
		}

		// A new frame is placed 5 pixels to the right of this window and 5 pixels below its top
		// edge, and is disposed rather than hidden when closed, so a later click builds a fresh
		// one.
		if(frame == null){
			frame = new ENSDFOperationFrame(this);
			frame.setTitle(title);
			frame.setLocation(getX()+getWidth()+5,getY()+5);     
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.setResizable(false);
		}
		frame.setVisible(true);
		
	}

	@Override
	protected void frameMouseClicked(java.awt.event.MouseEvent e) {
		// A control-held double left click goes to popupColumnOperationFrame, a right click opens
		// the context menu, and any other click is ignored.
		if (e.getButton() == MouseEvent.BUTTON1 && e.isControlDown() && e.getClickCount() >= 2) {
			popupColumnOperationFrame();
		} else if (e.getButton() == MouseEvent.BUTTON3) {
			popupMenu = new JPopupMenu();
			popupMenu.setBorder(BorderFactory.createEtchedBorder(
					EtchedBorder.RAISED, SystemColor.windowText,UIManager.getColor("ArrowButton.background")) );
			popupMenu.setForeground(SystemColor.windowText);
			popupMenu.setBackground(UIManager.getColor("ArrowButton.background"));

			// The report path is built when the menu opens, so a change to the output directory
			// takes effect only after the menu is opened again.
			String filepath = Setup.outdir + run.dirSeparator() + "ICC_summary.rpt";
			JMenuItem writeICCByLevel = new JMenuItem("extract and write ICC by Level");
			writeICCByLevel.setToolTipText("<HTML>extract cc values from continuation records and comments and write them by order of<br>level into an output file &lt;ICC_summary.rpt&gt; that can be used as input for BrIccMixing</HTML>");
			writeICCByLevel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					try {
						if (pathField.getText().isEmpty()) {
							JOptionPane.showMessageDialog(popupMenu, "You haven't specify the output path.");
							return;
						}
						
						// Writing needs an ENSDF source in run: in Excel mode the sheet must
						// already have been converted, and in ENSDF mode a file must have been
						// loaded; otherwise a message names which of the two is missing.
						if (  (isXLS2ENS && hasConverted) || 
							( (!isXLS2ENS) && isFileLoaded) 
						   ) {
							run.printMessageAsIs("\nWrite ICC values in level order into a file that can be used as BrIccMixing input ... ");
							run.getENSDF().writeICCReport(filepath, "LEVEL");
							run.printMessageAsIs("\nDone!\n\n");
						} else {
							if (isXLS2ENS) {
								run.printMessage("\nError when writing ICC values: Excel is loaded but hasn't been converted to ENSDF\n");
							} else {
								run.printMessage("\nError when writing ICC values: something wrong with the loaded ENSDF\n");
							}
						}
					} catch (Exception e) {						
						e.printStackTrace();
						run.printMessage("\nError when writing ICC values.\n\n");
					}
				}
			});
			popupMenu.add(writeICCByLevel);
			
			JMenuItem writeICCByGamma = new JMenuItem("extract and write ICC by Gamma");
			writeICCByGamma.setToolTipText("<HTML>extract cc values from continuation records and comments and write them by order of<br>gamma into an output file &lt;ICC_summary.rpt&gt; that can be used as input for BrIccMixing</HTML>");
			writeICCByGamma.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					try {
						if (pathField.getText().isEmpty()) {
							JOptionPane.showMessageDialog(popupMenu, "You haven't specify the output path.");
							return;
						}
						
						// Same checks as the level report; the only difference is that the values
						// are ordered by gamma instead of by level, and the report goes to the
						// same file path.
						if (  (isXLS2ENS && hasConverted) || 
								( (!isXLS2ENS) && isFileLoaded) 
							   ) {
							run.printMessageAsIs("\nWrite ICC values in gamma order into a file that can be used as BrIccMixing input ... ");
							run.getENSDF().writeICCReport(filepath, "GAMMA");
							run.printMessageAsIs("Done!\n\n");
						} else {
							if (isXLS2ENS) {
								run.printMessage("\nError when writing ICC values: Excel is loaded but hasn't been converted to ENSDF\n");
							} else {
								run.printMessage("\nError when writing ICC values: something wrong with the loaded ENSDF\n");
							}
						}
					} catch (Exception e) {						
						e.printStackTrace();
						run.printMessage("\nError when writing ICC values.\n\n");
					}
				}
			});
			popupMenu.add(writeICCByGamma);
			
			JMenuItem operationOnColumn = new JMenuItem("Open tool for operation on Excel column");
			operationOnColumn.setToolTipText("<HTML>open a window for available operations on data in columns in an input Excel file<br>(not the Excel file for Excel2ENSDF conversion; see instructions in the tool window)</HTML>");
			operationOnColumn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					popupColumnOperationFrame();
				}
			});
			popupMenu.add(operationOnColumn);

			JMenuItem operationOnENSDF = new JMenuItem("Open tool for operation on ENSDF data");
			operationOnENSDF.setToolTipText("<HTML>open a window for available operations on data of a record in an input ENSDF file<br>and generate a new ENSDF file after the selected operations</HTML>");
			operationOnENSDF.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					popupENSDFOperationFrame();
				}
			});
			popupMenu.add(operationOnENSDF);			

			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}

	}


	/**
	 * Creates and shows the window on the Swing event dispatch thread, which is where Swing
	 * components are meant to be built.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new OperationToolLoader().setVisible(true);
			}
		});
	}


}
