/*
 * Bundles one WaitPerson under main with an ArrayList of WaitRecipe under fy. Both start null, and
 * the getters return the stored objects themselves.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class WaitRecipeInfo implements Serializable {
    private  WaitPerson main;
    private  ArrayList<WaitRecipe> fy;

    public WaitPerson getMain() {
        return main;
    }

    public void setMain(WaitPerson main) {
        this.main = main;
    }

    public ArrayList<WaitRecipe> getFy() {
        return fy;
    }

    public void setFy(ArrayList<WaitRecipe> fy) {
        this.fy = fy;
    }
}
