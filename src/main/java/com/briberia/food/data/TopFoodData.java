package com.briberia.food.data;

/**
 * One entry of a TopFoodEntityData area.
 */
public class TopFoodData {
}
