/*
 * Builds a tabbed preferences dialog with Save, Database, Sync and Play tabs. On the Save tab, the
 * user drags items from a source list into a target list, then reorders or deletes them with the
 * arrow and trash buttons. These edits go straight into the vector the caller passed in, and
 * getResultListVector hands the same vector back. The dialog also reads the separator choice,
 * where selecting a radio button enables or disables the separator field, and sets the player path
 * through a file chooser. Ok and Cancel get no listeners here; the owner attaches them and reads
 * the public fields.
 */
package org.cydalin.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.cydalin.dnd.SourceList;
import org.cydalin.dnd.TargetList;
import org.cydalin.table.JTagTableTextField;

public class JTagPrefs extends JDialog implements ActionListener, ItemListener
{
    /**
     * The source side of the drag-and-drop pair; items are dragged from here into list2.
     */
    public SourceList list1;
    /**
     * The target list; its listData vector is the one edited by Delete, Up and Down.
     */
    public TargetList list2;
    JTabbedPane mTabbedPane;
    JPanel mSavePanel;
    JPanel mPlayPanel;
    public JTagDatabasePrefs mDatabasePanel;
    public JTagSyncPrefs mSyncPanel;
    public JRadioButton radioTab;
    public JRadioButton radioOtherCharacter;
    public JTagTableTextField textSepChar;
    public JTextField textMp3Player;
    public JButton buttonOk;
    public JButton buttonCancel;
    /**
     * These initial empty vectors are replaced in the constructor by the caller's vectors.
     */
    public Vector list1Data = new Vector();
    public Vector list2Data = new Vector();

    public JTagPrefs(String title, boolean modality,
        boolean resizability, Vector list1Data, Vector list2Data)
    {
        //Message and title
        setTitle (title);
        setModal (modality);
        setResizable (resizability);
        setBackground (Color.lightGray);

        JPanel dialogPane = (JPanel) getContentPane();
        mTabbedPane = new JTabbedPane();
        mTabbedPane.setPreferredSize (null);
        mSavePanel = new JPanel();
        // A null layout means every child on this tab is placed by its setBounds call, so new
        // controls need explicit coordinates.
        mSavePanel.setLayout (null);
        mTabbedPane.addTab ("Save", new ImageIcon ("images/save.gif") , mSavePanel);
        dialogPane.setLayout (new BorderLayout());
        // Only references are stored, so the caller's vectors and these fields are the same
        // objects.
        this.list1Data = list1Data;
        this.list2Data = list2Data;
        list1 = new SourceList();
        list1.setListData (this.list1Data);
        final JScrollPane scrollPane = new JScrollPane (list1);
        scrollPane.setBounds (25, 65, 150, 200);
        mSavePanel.add (scrollPane);
        list2 = new TargetList();
        // listData must point at the shared vector because actionPerformed mutates list2.listData
        // directly and then re-sets it as the list's data.
        list2.listData = this.list2Data;
        list2.setListData (this.list2Data);
        final JScrollPane scrollPane2 = new JScrollPane (list2);
        scrollPane2.setBounds (220, 65, 150, 200);
        mSavePanel.add (scrollPane2);
        JButton trash = new JButton (new ImageIcon ("images/trash.gif"));
        trash.setMargin (new Insets (0, 0, 0, 0));
        trash.setBounds (400, 65, 40, 40);
        JButton up = new JButton (new ImageIcon ("images/arrow_up.gif"));
        up.setMargin (new Insets (0, 0, 0, 0));
        up.setBounds (400, 130, 40, 40);
        JButton down = new JButton (new ImageIcon ("images/arrow_down.gif"));
        down.setMargin (new Insets (0, 0, 0, 0));
        down.setBounds (400, 180, 40, 40);
        trash.addActionListener (this);
        trash.setActionCommand ("Delete");
        up.addActionListener (this);
        up.setActionCommand ("Up");
        down.addActionListener (this);
        down.setActionCommand ("Down");
        CompoundBorder cb = new CompoundBorder (
                new EmptyBorder (10, 10, 10, 10),
                new TitledBorder (new EtchedBorder(), "Save Preferences"));
        JLabel l1 = new JLabel ("Use drag&drop to select items to save");
        l1.setBounds (25, 25, 300, 30);
        mSavePanel.add (l1);
        mSavePanel.add (trash);
        mSavePanel.add (up);
        mSavePanel.add (down);
        mSavePanel.setBorder (cb);
        JLabel l2 = new JLabel ("Select separation character");
        l2.setBounds (25, 300, 300, 30);
        mSavePanel.add (l2);
        radioTab = new JRadioButton ("Tab");
        radioOtherCharacter = new JRadioButton ("Other character:");
        // Neither radio button is selected initially, so textSepChar stays enabled until the user
        // picks Tab.
        ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add (radioTab);
        radioGroup.add (radioOtherCharacter);
        radioTab.setBounds (25, 330, 100, 25);
        radioOtherCharacter.setBounds (25, 352, 120, 25);
        mSavePanel.add (radioTab);
        mSavePanel.add (radioOtherCharacter);
        radioTab.addItemListener (this);
        radioOtherCharacter.addItemListener (this);
        textSepChar = new JTagTableTextField (1, false);
        textSepChar.setBounds (150, 352, 15, 20);
        mSavePanel.add (textSepChar);
        mDatabasePanel = new JTagDatabasePrefs();
        // The Database and Sync panels are sized small here; the tabbed pane lays out its tab
        // components itself.
        mDatabasePanel.setSize (50, 50);
        mTabbedPane.addTab ("Database", new ImageIcon ("images/savedb.gif") , mDatabasePanel);
        CompoundBorder cb1 = new CompoundBorder (
                new EmptyBorder (10, 10, 10, 10),
                new TitledBorder (new EtchedBorder(), "Database Preferences"));
        mDatabasePanel.setBorder (cb1);
        mSyncPanel = new JTagSyncPrefs();
        mSyncPanel.setSize (50, 50);
        mTabbedPane.addTab("Sync", new ImageIcon("images/sync.gif"), mSyncPanel);
        CompoundBorder cb4 = new CompoundBorder (
               new EmptyBorder (10, 10, 10, 10),
               new TitledBorder (new EtchedBorder(), "Sync Preferences"));
        mSyncPanel.setBorder (cb4);

        mPlayPanel = new JPanel();
        mPlayPanel.setLayout (null);
        mTabbedPane.addTab ("Play", new ImageIcon ("images/play.gif") , mPlayPanel);
        CompoundBorder cb2 = new CompoundBorder (
                new EmptyBorder (10, 10, 10, 10),
                new TitledBorder (new EtchedBorder(), "Play Preferences"));
        mPlayPanel.setBorder (cb2);
        JLabel l3 = new JLabel ("Select location of MP3 player");
        l3.setBounds (25, 50, 300, 30);
        mPlayPanel.add (l3);
        textMp3Player = new JTextField();
        textMp3Player.setBounds (25, 80, 200, 20);
        mPlayPanel.add (textMp3Player);
        JButton playerButton = new JButton ("Browse...", new ImageIcon ("images/open.gif"));
        playerButton.setBounds (25, 100, 100, 30);
        playerButton.setMargin (new Insets (0, 0, 0, 0));
        playerButton.addActionListener (this);
        playerButton.setActionCommand ("BrowsePlay");
        mPlayPanel.add (playerButton);
        JPanel buttonPanel = new JPanel();
        // These buttons have no action listener here; the owner must attach handlers to close the
        // dialog and apply or discard the settings.
        buttonCancel = new JButton ("Cancel");
        buttonOk = new JButton ("  Ok  ");
        buttonPanel.add (buttonOk);
        buttonPanel.add (buttonCancel);
        // The string form of add on a BorderLayout container places the buttons at the bottom and
        // the tabs in the center.
        dialogPane.add ( "South", buttonPanel );
        dialogPane.add ( "Center", mTabbedPane );


    }
    /**
     * Dispatches on the action command strings set in the constructor: Delete, Up, Down and
     * BrowsePlay.
     */
    public void actionPerformed (ActionEvent event)
    {
        if (event.getActionCommand().equals ("Delete"))
        {
            // -1 means nothing is selected, and then the click does nothing.
            final int curSelect = list2.getSelectedIndex();
            if (curSelect != -1)
            {
                list2.listData.remove (curSelect);
                // Re-setting the same vector makes the list show the changed contents after the
                // direct edit.
                list2.setListData (list2.listData);
            }

        }
        if (event.getActionCommand ().equals ("Up"))
        {
            final int curSelect = list2.getSelectedIndex ();
            // The first item cannot move up, so index 0 returns, as does no selection.
            if (curSelect == -1 || curSelect ==0)
                return;
            // The item is taken before removal and reinserted one slot earlier, e.g. index 3
            // becomes index 2. Items must be Strings or the cast throws.
            String s = (String) list2.getSelectedValue ();
            list2.listData.remove (curSelect);
            list2.listData.add (curSelect-1, s);
            list2.setListData (list2.listData);
            // Reselecting the moved item lets repeated clicks keep moving the same entry.
            list2.setSelectedIndex (curSelect-1);
        }
        if (event.getActionCommand ().equals ("Down"))
        {
            final int curSelect = list2.getSelectedIndex ();
            // The last index cannot move down: with 5 items, index 4 returns, while index 2 is
            // swapped to index 3.
            if (curSelect == -1 || curSelect ==list2.listData.size ()-1)
                return;
            String s = (String) list2.getSelectedValue ();
            list2.listData.remove (curSelect);
            list2.listData.add (curSelect+1, s);
            list2.setListData (list2.listData);
            list2.setSelectedIndex (curSelect+1);
        }
        if (event.getActionCommand().equals ("BrowsePlay"))
        {
            final JFileChooser fc = new JFileChooser();
            fc.setDialogTitle ("Choose MP player");
            final int returnVal = fc.showOpenDialog (this);
            // Only cancel returns here; an error result falls through, and the null check below
            // then stops it if no file was chosen.
            if (returnVal == JFileChooser.CANCEL_OPTION)
            {
                return;
            }
            final File file = fc.getSelectedFile();
            if (file == null)
            {
                return;
            }
            // The chosen file's full path string becomes the player location.
            textMp3Player.setText (file.toString());
        }
    }
    /**
     * Only SELECTED transitions act; the DESELECTED event fired for the other button in the group
     * is ignored.
     */
    public void itemStateChanged (ItemEvent e)
    {
        if (e.getSource() == radioTab && e.getStateChange() == ItemEvent.SELECTED )
        {
            textSepChar.setEnabled (false);
        }
        if (e.getSource() == radioOtherCharacter && e.getStateChange() == ItemEvent.SELECTED )
        {
            textSepChar.setEnabled (true);
        }
    }
    /**
     * Returns the live shared vector, the same object passed to the constructor, including every
     * delete and reorder made in the dialog.
     */
    public Vector getResultListVector()
    {
        return (list2.listData);
    }
} // class
