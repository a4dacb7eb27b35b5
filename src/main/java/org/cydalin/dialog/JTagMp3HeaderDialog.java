/*
 * Shows one mp3's header details in a read-only-looking two-column table. The file name and
 * directory come first, followed by one row per header label, whose value is looked up from the
 * mp3Info by that same label.
 */
package org.cydalin.dialog;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.cydalin.mp3.mp3Info;

/**
 * Dialog box to view mp3 header information extracted from a mp3 file.
 */
public class JTagMp3HeaderDialog extends JDialog
{
    public JTagMp3HeaderDialog (String title, boolean modality,
        boolean resizability, mp3Info info, JFrame parent)
    {
        // The parent frame becomes the owner, so the dialog is tied to that window.
        super (parent, title, modality);

        // mp3Info fields that must be extracted out of mp3File
        final String headers[] =
        {
            "Mpeg version",
                "Mpeg layer",
                "Protection bit",
                "Bitrate",
                "Frequency",
                "Padding bit",
                "Private bit",
                "Mode",
                "Mode extension",
                "Copyright bit",
                "Original home",
                "Emphasis",
                "Playlength (min:sec)",
                "Playlength (sec)"
        };

        // How many extra fields are there ?
        final int extraRows = 2;

        setResizable (resizability);
        setBackground (Color.lightGray);

        JPanel contentPane = (JPanel) getContentPane();

        String[] cn = { "Field", "Value" };

        // headers.length + 2 extra rows are directory and file
        String[][] data = new String[headers.length+extraRows][2];

        // Rows 0 and 1 are the two extra rows counted by extraRows; the header rows start after
        // them.
        data[0][0] = "File";
        data[0][1] = info.fileName;
        data[1][0] = "Directory";
        data[1][1] = info.directoryName;
        // The loop shifts each header down by extraRows: e.g. i=0, "Mpeg version", lands in row 2,
        // and the 14 headers fill rows 2 to 15 of the 16-row array.
        for (int i=0; i<headers.length; i++)
        {
            data[i+extraRows][0] = headers[i];
            // The display label itself is the lookup key, so renaming a label in the array changes
            // which value is requested.
            data[i+extraRows][1] = info.getMp3HeaderValue (headers[i]);
        }

        // Wrapping the table in a scroll pane makes the Field/Value column headers visible and
        // lets long lists scroll.
        JTable table = new JTable (data,cn);
        contentPane.add (new JScrollPane (table));
    }
}
