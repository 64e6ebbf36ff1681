package com.dratavan.cutesound.decoration.model;

/**
 * Model of the decoration store, the car detail layout's "decoration" variable (variable id 67).
 */
public class DecorationModel {
}
