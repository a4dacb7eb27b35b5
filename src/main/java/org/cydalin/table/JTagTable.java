package org.cydalin.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.cydalin.mp3.mp3ListEntries;

/**
 * The tag table: model columns 0-6 are the first seven names of mp3ListEntries, model column 7
 * holds the row's index into the window's fileVector and is not shown.
 */
public class JTagTable extends JTable
{
	/**
	 * The directory the rows were read from.
	 */
	public String currentDirectory;

	public JTagTable()
	{
		Object[] columnNames = new Object[8];
		System.arraycopy(mp3ListEntries.getList(), 0, columnNames, 0, 7);
		columnNames[7] = "Index";

		// Genre and Filename are not edited in the cell
		setModel(new DefaultTableModel(columnNames, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return column < 5;
			}
		});

		TableColumnModel columns = getColumnModel();
		columns.removeColumn(columns.getColumn(7));

		// The ID3v1 widths: 30 characters, the year 4 digits
		for (int i = 0; i < 5; i++)
		{
			columns.getColumn(i).setCellEditor(new DefaultCellEditor(
				i == 3 ? new JTagTableTextField(4, true) : new JTagTableTextField(30, false)));
		}
	}
}
