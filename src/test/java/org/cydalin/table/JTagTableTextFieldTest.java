/*
 * Checks that the table's text field refuses input beyond its length and, in digit mode, anything
 * but digits.
 */
package org.cydalin.table;

import static org.junit.Assert.*;

import javax.swing.text.Document;

import org.junit.Test;

public class JTagTableTextFieldTest
{
	@Test
	public void refusesTextPastItsLengthAndNonDigitsWhenDigitsOnly() throws Exception
	{
		JTagTableTextField year = new JTagTableTextField(4, true);
		Document typed = year.getDocument();
		// x is refused as a non-digit and 5 as a fifth character, leaving 1974.
		String[] keys = { "1", "9", "x", "7", "4", "5" };
		for (int i = 0; i < keys.length; i++)
		{
			typed.insertString(typed.getLength(), keys[i], null);
		}
		assertEquals("1974", year.getText());

		JTagTableTextField title = new JTagTableTextField(30, false);
		title.setText("Waterloo 1974");
		assertEquals("Waterloo 1974", title.getText());
		title.setText("1234567890123456789012345678901");
		// Thirty-one characters exceed the length of 30, so the insert is refused and the text is
		// left empty.
		assertEquals("", title.getText());
	}
}
