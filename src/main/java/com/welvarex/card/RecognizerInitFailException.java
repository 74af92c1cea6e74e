/*
 * Checked exception that carries a numeric code with its message; the constructor sets the code
 * and getExecptionCode returns it.
 */
package com.welvarex.card;

public class RecognizerInitFailException extends Exception {

	private static final long serialVersionUID = -5328131538799809770L;
	private static final String msg = "Recognizer Cannot Create Instanse";
	private int execptionCode = -1;

	public RecognizerInitFailException(int exeptionCode, String msg) {
		super(msg);
		this.execptionCode = exeptionCode;
	}

	public int getExecptionCode() {
		return execptionCode;
	}

}
