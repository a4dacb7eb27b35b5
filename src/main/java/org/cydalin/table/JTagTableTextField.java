package org.cydalin.table;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that refuses text past maxLength characters and, when digitsOnly, any character
 * that is not a digit.
 */
public class JTagTableTextField extends JTextField
{
	public JTagTableTextField(final int maxLength, final boolean digitsOnly)
	{
		setDocument(new PlainDocument()
		{
			public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
			{
				if (getLength() + str.length() > maxLength || (digitsOnly && !str.matches("[0-9]*")))
				{
					return;
				}
				super.insertString(offset, str, a);
			}
		});
	}
}
