/*
 * Holds one parsed recipe's detail as plain string fields plus a step list that grows with each
 * setStep call, so a parser fills it by calling the setters in document order, and readers get the
 * steps back in that same order through getStep.
 */
package com.briberia.food.data;

import java.util.ArrayList;

/**
 * 菜谱详情：标题、图片、用料、技巧和步骤
 */
public class FoodContentEntityData {

	private String title;
	private String pic;
	private String ingredient;
	private String mainingredient;
	private String tips;
	private ArrayList<FoodContentStepEntityData> step = new ArrayList<FoodContentStepEntityData>();

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setIngredient(String ingredient) {
		this.ingredient = ingredient;
	}

	public String getMainingredient() {
		return mainingredient;
	}

	public void setMainingredient(String mainingredient) {
		this.mainingredient = mainingredient;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * The steps in the order they were added; empty until the content is parsed.
	 */
	public ArrayList<FoodContentStepEntityData> getStep() {
		return step;
	}

	/**
	 * Appends one step.
	 */
	public void setStep(FoodContentStepEntityData step) {
		// Each call appends, so passing the same step twice lists it twice, and no call can remove
		// or replace a step.
		this.step.add(step);
	}
}
