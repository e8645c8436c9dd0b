/*
 * Maps four service levels to the fixed int codes 0 to 3 and back again.
 */
package com.tuya.smart.tysecurity.bean;

public enum  ServiceLevel {
    NO_SERVICE(0), ADVANCE(1), PROFRSSION(2), STANDARD(3);

    ServiceLevel(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Adds an int lookup alongside the enum's built-in valueOf(String). Any code outside 0 to 3,
     * such as 7 or -1, falls to the default branch and yields NO_SERVICE rather than throwing.
     */
    public static ServiceLevel valueOf(int value) {
        switch (value) {
            case 0:
                return NO_SERVICE;
            case 1:
                return ADVANCE;
            case 2:
                return PROFRSSION;
            case 3:
                return STANDARD;
            default:
                return NO_SERVICE;
        }
    }
}
