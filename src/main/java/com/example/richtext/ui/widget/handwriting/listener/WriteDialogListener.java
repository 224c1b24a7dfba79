/*
 * Callback interface with a single method, onPaintDone, that takes any Object as its argument.
 */
package com.example.richtext.ui.widget.handwriting.listener;

public interface WriteDialogListener {
	void onPaintDone(Object object);
}
