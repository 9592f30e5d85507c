package com.dranevo.tagfree;

/**
 * Plain holder for a named colour and its red, green and blue parts as floats. The setters accept
 * any value without range checks.
 */
public class ColorModel {

	private String	name;

	private	float	selectRed;
	private float	selectGreen;
	private float	selectBlue;	

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the selectRed
	 */
	public float getSelectRed() {
		return selectRed;
	}

	/**
	 * @param selectRed the selectRed to set
	 */
	public void setSelectRed(float selectRed) {
		this.selectRed = selectRed;
	}

	/**
	 * @return the selectGreen
	 */
	public float getSelectGreen() {
		return selectGreen;
	}

	/**
	 * @param selectGreen the selectGreen to set
	 */
	public void setSelectGreen(float selectGreen) {
		this.selectGreen = selectGreen;
	}

	/**
	 * @return the selectBlue
	 */
	public float getSelectBlue() {
		return selectBlue;
	}

	/**
	 * @param selectBlue the selectBlue to set
	 */
	public void setSelectBlue(float selectBlue) {
		this.selectBlue = selectBlue;
	}

	
		
}
