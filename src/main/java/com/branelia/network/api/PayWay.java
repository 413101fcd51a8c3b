/*
 * Payment methods, each mapped to the int code that OrderApi sends as the payway field.
 */
package com.branelia.network.api;

/**
 * 支付方式
 */
public enum PayWay {
    ALI(1),MM(3), WO(4);

    private int code;

    private PayWay(int code) {
        setCode(code);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
