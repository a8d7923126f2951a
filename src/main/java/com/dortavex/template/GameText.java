/*
 * Holds fixed game text for the menu screens; developerCredit reads AppUtils.vendorName once, at
 * class initialisation, so the vendor must be set before then.
 */
package com.dortavex.template;

import unnamed.AppUtils;

final public class GameText {

    public static String gameDescription = "Drive your car and cross the finish line in given time..dont touch the enemy cars else life will be down";
    public static String developerCredit = "This game is developed purely for fun by " + AppUtils.vendorName + ".";
    public static String controlsHelp = "Perss/Touch arrow keys to move the car.";


}
