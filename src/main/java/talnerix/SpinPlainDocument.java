/*
 * Text document for a spin field that passes every edit check to one EntryFormatDataWidth filter,
 * built once from the given source, and forwards numeric-entry listeners to it.
 */
package talnerix;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

public class SpinPlainDocument extends PlainDocument
{

	private EntryFormatDataWidth filter;

	public SpinPlainDocument(Object src)
	{
		filter = new EntryFormatDataWidth(src);
	}

	/**
	 * Returns the field in every case, so a filter passed to setDocumentFilter is not the one this
	 * method reports.
	 */
	@Override
	public DocumentFilter getDocumentFilter()
	{
		return filter;
	}

	public void addNumericEntryListener(EntryFilterListener listener)
	{
		filter.addNumericEntryListener(listener);
	}

}
