package org.cydalin.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import org.cydalin.mainWindow;
import org.cydalin.mp3.mp3Info;
import org.cydalin.table.JTagTable;

/**
 * Exports the table rows over JDBC. Construction lists the existing tables. On Ok the rows are
 * appended to a chosen table, or a new one is created from mParent.mOutputVector. Errors go to the
 * parent's text area and are not thrown.
 */
public class JTagDbDialog extends JDialog implements ActionListener
{
	String mUser;
	String mPass;
	String mURL;
	String mDriver;

	mainWindow mParent;
	JTagTable mTable;

	JRadioButton radioTable;
	JRadioButton radioNewTable;

	JButton okButton;

	JTextField tableField;
	JComboBox tableCombo;

	// The database connection
	Connection con;

	Vector foundTables = new Vector();

	public JTagDbDialog(
		String title,
		boolean modal,
		boolean resizable,
		String user,
		String pass,
		String url,
		String driver,
		JTagTable table,
		mainWindow parent)
	{
		setTitle(title);
		setModal(modal);
		setResizable(resizable);

		mUser = user;
		mPass = pass;
		mURL  = url;
		mDriver = driver;

		mTable = table;
		mParent = parent;

		// Connect to database, get list of tables then disconnect
		openDb();
		getTables();
		closeDb();

		doUI();
	}

	public void doUI()
	{
		JPanel content = (JPanel)getContentPane();

		content.setLayout(new BorderLayout());

		radioTable = new JRadioButton("Add to existing table:");
		radioTable.setSelected(true);

		radioNewTable = new JRadioButton("Create new table:");
		ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add(radioTable);
		radioGroup.add(radioNewTable);

		// Tables available
		tableCombo = new JComboBox(foundTables);

		// Layout the panel with the radio buttons etc
		JPanel radioPanel = new JPanel(false);
		// Three rows: each radio button sits beside its input, and the blank third row pads the
		// grid.
		radioPanel.setLayout(new GridLayout(3, 2));

		// Layout the panel with the ok button
		JPanel okFieldPanel = new JPanel(false);

		okFieldPanel.setLayout(new FlowLayout());

		// Text field for the table name
		tableField = new JTextField();

		// Ok button
		okButton = new JButton("Ok");
		okButton.addActionListener(this);
		okButton.setActionCommand("Ok");

		okFieldPanel.add(okButton);

		radioPanel.add(radioTable);
		radioPanel.add(tableCombo);
		radioPanel.add(radioNewTable);
		radioPanel.add(tableField);
		radioPanel.add(new JLabel(""));
		radioPanel.add(new JLabel(""));

		// Add panels
		content.add(radioPanel, "Center");
		content.add(okFieldPanel, "South");
		content.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
			new TitledBorder(new EtchedBorder(), "Select database table")));
		setSize(400, 200);
	}

	public void openDb()
	{
		try
		{
			// Loading the driver class by name registers it with DriverManager before connecting.
			// If this fails, the error is logged and con is not assigned.
			Class.forName(mDriver);
			con = DriverManager.getConnection(mURL, mUser, mPass);
		}
		catch (Exception err)
		{
			mParent.mTextArea.append(err.toString()+"\r\n");
		}
	}

	public void closeDb()
	{
		try
		{
			con.close();
		}
		catch (Exception err)
		{
			mParent.mTextArea.append(err.toString()+"\r\n");
		}
	}

	public void getTables()
	{
		try
		{
			String[] tableTypes = {"TABLE"};
			// Null catalog, schema and name pattern return every TABLE-type table visible to the
			// user.
			ResultSet tr = con.getMetaData().getTables(null, null, null, tableTypes);
			ResultSetMetaData trmd = tr.getMetaData();

			int trc = trmd.getColumnCount();

			while (tr.next())
			{
				// The name column is found by its label on each row, not by position.
				for (int c = 1; c <= trc; ++c)
				{
					if (trmd.getColumnLabel(c).equals("TABLE_NAME"))
					{
						foundTables.addElement(tr.getString(c));
					}
				}
			}
		}
		catch (Exception err)
		{
			mParent.mTextArea.append(err.toString()+"\r\n");
		}
	}

	/**
	 * Builds CREATE TABLE with one CHAR column per output field, in mOutputVector order. The
	 * inserts rely on that order because their VALUES list names no columns. For example, Song
	 * title and Filename give "CREATE TABLE t( Song_title CHAR(30),Filename CHAR(255))".
	 */
	public void createTable(String tableName)
	{
		int columnWidth = 30;

		// Create the query
		String query = "CREATE TABLE " + tableName + "( ";

		// Field name and size
		String fieldName = "";
		int fieldSize = 0;

		try
		{
			// For each column in the vector, append
			// a field to the query
			for (int x = 0; x < mParent.mOutputVector.size(); x++)
			{
				fieldName = (String)mParent.mOutputVector.elementAt(x);

				// Set size for this field
				if (fieldName.equals("Filename"))
				{
					fieldSize = 255;
				}
				else
				{
					fieldSize = columnWidth;
				}

				// Remove illegal characters from the field name
				fieldName = substString(fieldName, '(', '_');
				fieldName = substString(fieldName, ')', '_');
				fieldName = substString(fieldName, ' ', '_');
				fieldName = substString(fieldName, ':', '_');

				query = query + fieldName + " CHAR(" + fieldSize + ")";

				// No comma on the last field
				if (x != mParent.mOutputVector.size() - 1)
				{
					query = query + ",";
				}
			}

			query = query + ")";

			Statement s = con.createStatement();
			s.execute(query);
			s.close();
		}
		catch (Exception err)
		{
			mParent.mTextArea.append(err.toString()+"\r\n");
		}
	}

	/**
	 * Inserts one row per table row, with one ? per output field in mOutputVector order. The
	 * target table must have the same column count and order.
	 */
	public void insertTable(String tableName)
	{
		try
		{
			// Use the number of rows in the table. This has
			// to be done differently if sorting is going to be enabled
			// i.e. use the model as shown below
			int rowCount = mTable.getRowCount();

			TableModel tm = mTable.getModel();

			mParent.resetProgressBar();
			// The bar runs from 0 to the row count. The last value set is count minus 1, and the
			// bar is then reset.
			mParent.setProgressBarMinMax(0, rowCount);

			// executeInsert logs its own failures, so the loop continues after a failed insert. An
			// exception while reading cell values stops the remaining rows.
			for (int row = 0; row < rowCount; row++)
			{
				mParent.setProgressBarValue(row);

				// Open up the insert statement
				String query = "INSERT INTO " + tableName + " VALUES (";
				String cValue = "";
				Vector values = new Vector();

				// Put each column out, separated by ,
				for (int v = 0; v < mParent.mOutputVector.size(); v++)
				{
					String cName = (String)mParent.mOutputVector.elementAt(v);

					// Strip out tag elements
					if (cName.equals("Song title"))
					{
						cValue = tm.getValueAt(row, 0).toString();
					}
					else
					{
						if (cName.equals("Artist"))
						{
							cValue = tm.getValueAt(row, 1).toString();
						}
						else
						{
							if (cName.equals("Album"))
							{
								cValue = tm.getValueAt(row, 2).toString();
							}
							else
							{
								if (cName.equals("Year"))
								{
									cValue = tm.getValueAt(row, 3).toString();
								}
								else
								{
									if (cName.equals("Comment"))
									{
										cValue = tm.getValueAt(row, 4).toString();
									}
									else
									{
										if (cName.equals("Genre"))
										{
											cValue = tm.getValueAt(row, 5).toString();

											// A genre of a single space is stored as empty.
											if (cValue.equals(" "))
											{
												cValue = "";
											}
										}
										else
										{
											if (cName.equals("Filename"))
											{
												cValue = tm.getValueAt(row, 6).toString();
											}
											else
											{
												if (cName.equals("Directory"))
												{
													cValue = mTable.currentDirectory;
												}
												else
												{
													// Model column 7 must hold a decimal index into
													// mParent.fileVector. A non-numeric value throws and
													// ends the export through the outer catch.
													// Get field from cell data
													int i = Integer.parseInt((String)tm.getValueAt(row, 7));

													cValue = ((mp3Info)mParent.fileVector.elementAt(i)).getMp3HeaderValue(cName);
												}
											}
										}
									}
								}
							}
						}
					}

					// The value is bound as a statement parameter
					values.addElement(cValue);

					// Add a comma if this isn't the last value
					if (v != mParent.mOutputVector.size() - 1)
					{
						query = query + "?" + ",";
					}
					else
					{
						query = query + "?";
					}
				}

				query = query + ")";

				// Execute the constructed SQL statement
				executeInsert(query, values);
			}

			// Reset progress bar
			mParent.resetProgressBar();
		}
		catch (Exception error)
		{
			mParent.mTextArea.append(error.toString()+"\r\n");
		}
	}

	public void executeStatement(String query)
	{
		try
		{
			Statement s = con.createStatement();
			s.execute(query);
			s.close();
		}
		catch (Exception err)
		{
			mParent.mTextArea.append(err.toString()+"\r\n");
		}
	}

	/**
	 * Binds each value as a string parameter, 1-based, in list order.
	 */
	private void executeInsert(String query, Vector values)
	{
		try
		{
			PreparedStatement ps = con.prepareStatement(query);
			for (int i = 0; i < values.size(); i++)
			{
				ps.setString(i + 1, (String)values.elementAt(i));
			}
			ps.execute();
			ps.close();
		}
		catch (Exception err)
		{
			mParent.mTextArea.append(err.toString()+"\r\n");
		}
	}

	/**
	 * Returns str with every from character replaced by to. For example, ("a b", ' ', '_') gives
	 * "a_b".
	 */
	public String substString(String str, char from, char to)
	{
		// Create a character array from the
		// string given to us
		char ca[] = str.toCharArray();

		// Now go though the character array
		// and substitute the characters we have
		// been asked to
		for (int x = 0; x < str.length(); x++)
		{
			if (ca[x] == from)
			{
				ca[x] = to;
			}
		}

		// Now create the string back from the chararray and
		// return it
		return new String(ca);
	}

	public void actionPerformed(ActionEvent e)
	{
		String cName = e.getActionCommand();

		if (cName.equals("Ok"))
		{
			// The dialog is hidden while the export runs and disposed only after it finishes.
			this.setVisible(false);

			// Open database and write the table to it.
			openDb();

			String dbTableName;

			if (radioTable.isSelected())
			{
				// Add to existing db
				dbTableName = (String)tableCombo.getSelectedItem();
			}
			else
			{
				dbTableName = tableField.getText();

				// The name is mapped before createTable so the created and inserted names match.
				// For example, "My-Songs (1)" becomes My_Songs__1_.
				dbTableName = substString(dbTableName, '(', '_');
				dbTableName = substString(dbTableName, ')', '_');
				dbTableName = substString(dbTableName, '-', '_');
				dbTableName = substString(dbTableName, ' ', '_');

				// Create new db
				createTable(dbTableName);
			}

			// Repeating the mapping leaves new names unchanged, since they no longer hold these
			// characters. It also applies the same mapping to names picked from the combo.
			dbTableName = substString(dbTableName, '(', '_');
			dbTableName = substString(dbTableName, ')', '_');
			dbTableName = substString(dbTableName, '-', '_');
			dbTableName = substString(dbTableName, ' ', '_');

			insertTable(dbTableName);

			this.dispose();
			closeDb();
		}
	}
}
