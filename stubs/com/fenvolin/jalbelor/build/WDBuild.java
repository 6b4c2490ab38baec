// Stand-in for the app's build info: the environment comes from the system property jalbelor.env.
package com.fenvolin.jalbelor.build;

public final class WDBuild {

    public static final String WD_TEST_ENV = "test";
    public static final String WD_SANDBOX_ENV = "sandbox";

    private WDBuild() {
    }

    public static String getEnv() {
        return System.getProperty("jalbelor.env", "release");
    }
}
