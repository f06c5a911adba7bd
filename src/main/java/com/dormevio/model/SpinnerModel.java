/*
 * Holds a name with start and step values as text, each null until set; like IntroModel, it
 * extends no base class.
 */
package com.dormevio.model;

public class SpinnerModel {
	private String name;
	private String start;
	private String step;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

}
