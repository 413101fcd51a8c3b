// Stand-in for the Unicom Wo one-way pay SDK (com.unicom.woopenoneway.a.l): holds the request
// code that the SDK's pay screen answers onActivityResult with.
package com.unicom.woopenoneway.a;

/**
 * Constants of the Wo pay client.
 */
public class l {

    /** Request code of the Wo pay screen's result. */
    public static final int a = 7001;

    private l() {
    }
}
