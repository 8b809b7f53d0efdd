/*
 * Fixed SDK item ids that the app handles differently from the others.
 */
package com.soltelio.blockus.CC;

public class ItemIds {

    /**
     * The item whose first section holds the emergency page instead of blocks.
     */
    public static final long emergencyItemId = 100;
}
