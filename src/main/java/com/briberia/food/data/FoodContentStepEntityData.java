/*
 * Holds one recipe step as three strings that nothing checks or converts, so the step number stays
 * text and any value never set stays null.
 */
package com.briberia.food.data;

/**
 * 菜谱的一个步骤：序号、图片和说明
 */
public class FoodContentStepEntityData {

	private String sn;
	private String steppic;
	private String note;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getSteppic() {
		return steppic;
	}

	public void setSteppic(String steppic) {
		this.steppic = steppic;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
