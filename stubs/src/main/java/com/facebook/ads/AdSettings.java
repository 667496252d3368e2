// Stand-in for the Facebook Audience Network SDK's AdSettings: keeps the data processing options.
package com.facebook.ads;

public final class AdSettings {
    public static String[] dataProcessingOptions = new String[0];
    public static int dataProcessingCountry;
    public static int dataProcessingState;

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options.clone();
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}
