/*
 * Bean with name, value and kind strings, all null until their setters run; it has no behaviour
 * beyond the getters and setters.
 */
package com.renlelio.mmwlan.device;

public class DeviceParams {

    private String name;
    private String value;
    private String kind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
