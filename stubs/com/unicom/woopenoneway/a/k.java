// Stand-in for the Unicom Wo one-way pay SDK (com.unicom.woopenoneway.a.k): the check of the
// server signature on a pay result. The stand-in never accepts a signature, so no result is
// ever taken as paid.
package com.unicom.woopenoneway.a;

/**
 * Signature check of the Wo pay result.
 */
public class k {

    private k() {
    }

    /**
     * Checks signature against data with the given public key.
     *
     * @return always false: no signature passes
     */
    public static boolean a(byte[] data, String publicKey, String signature) {
        return false;
    }
}
