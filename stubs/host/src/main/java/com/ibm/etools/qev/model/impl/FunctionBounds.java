/*
 * Stand-in for RAD's Quick Edit view class com.ibm.etools.qev.model.impl.FunctionBounds: where a JavaScript function
 * is in a script text: the whole "function name(...) {...}" and its body between the braces.
 */
package com.ibm.etools.qev.model.impl;

public class FunctionBounds {
	private int functionStart;
	private int functionEnd;
	private int bodyStart;
	private int bodyEnd;

	/** functionEnd is after the closing brace; bodyStart after the opening brace; bodyEnd at the closing brace. */
	public FunctionBounds(int functionStart, int functionEnd, int bodyStart, int bodyEnd) {
		this.functionStart = functionStart;
		this.functionEnd = functionEnd;
		this.bodyStart = bodyStart;
		this.bodyEnd = bodyEnd;
	}

	public int getFunctionStart() {
		return functionStart;
	}

	public int getFunctionEnd() {
		return functionEnd;
	}

	public int getBodyStart() {
		return bodyStart;
	}

	public int getBodyEnd() {
		return bodyEnd;
	}
}
