package com.lanvelix.jiuzhuanghui.ui.dialog;

/**
 * A function controller of the showing and hiding modal dialog.
 * 
 */
public interface DialogControl {

	/**
	 * Overloads take no text, a literal message or a string resource id.
	 */
	public WaitDialog showWaitDialog();
	
	public WaitDialog showWaitDialog(String message);

	public WaitDialog showWaitDialog(int resid);

	public void hideWaitDialog();

}
