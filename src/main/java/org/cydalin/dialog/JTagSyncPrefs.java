/*
 * Builds the Sync preferences tab, showing a label beside a three-column field for the auto sync
 * interval in seconds.
 */
package org.cydalin.dialog;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cydalin.table.JTagTableTextField;

public class JTagSyncPrefs extends JPanel
{
    JLabel asaveLabel = new JLabel ("Auto sync table (in sec): ", JLabel.LEFT);
    /**
     * Public so the owning dialog can read the interval.
     */
    public JTagTableTextField asaveField = new JTagTableTextField(3,true);
    
    public JTagSyncPrefs()
    {
      // Sets the visible width to three characters.
      asaveField.setColumns(3);
      JPanel p = new JPanel (false);
      p.setLayout (new FlowLayout());
      p.add (asaveLabel);
      p.add(asaveField);
      add (p);
    }
}
