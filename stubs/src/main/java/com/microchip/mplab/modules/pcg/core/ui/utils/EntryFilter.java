/*
 * Stand-in for the code-generator host's API: a document filter for numeric fields. Every insert,
 * replace and remove is applied only when the field's whole new text passes test, and each applied
 * change is then reported through fireNumericEntryEvent. Refused input leaves the text as it was.
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public abstract class EntryFilter extends DocumentFilter {

    protected EventListenerList eventList = new EventListenerList();

    public void addNumericEntryListener(EntryFilterListener listener) {
        eventList.add(EntryFilterListener.class, listener);
    }

    protected abstract boolean test(String text);

    protected abstract void fireNumericEntryEvent(String text);

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        replace(fb, offset, length, "", null);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        Document doc = fb.getDocument();
        String old = doc.getText(0, doc.getLength());
        String newText = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
        if (test(newText)) {
            fb.replace(offset, length, text, attrs);
            fireNumericEntryEvent(newText);
        }
    }
}
