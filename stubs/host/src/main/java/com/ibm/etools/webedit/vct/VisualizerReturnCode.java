/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.vct.VisualizerReturnCode: what a custom tag visualizer answers (compared by identity). */
package com.ibm.etools.webedit.vct;

public final class VisualizerReturnCode {
	public static final VisualizerReturnCode OK = new VisualizerReturnCode("OK");
	public static final VisualizerReturnCode ERROR = new VisualizerReturnCode("ERROR");

	private final String name;

	private VisualizerReturnCode(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
