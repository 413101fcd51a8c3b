/*
 * Plain holder for a device's IMEI, IMSI, MAC address and a file path. Each starts as an empty
 * string, so toString prints no null unless a setter was given null.
 */
package com.renlelio.mmwlan.device;

public class DeviceInfo {
    
    private String imei      = "";
    private String imsi      = "";
    private String macAddress  = "";
    private String filePath  = "";
    
    /**
     * 设置设备的IMEI串号
     * @param imei IMEI
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * 设置设备信息的IMSI码
     * @param imsi IMSI
     */
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
    
    /**
     * 设置文件完路径
     * @param filePath 文件路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    @Override
    public String toString() {
        StringBuffer bfr = new StringBuffer();
        
        bfr.append("DeviceInfo ( ");
        // super.toString adds the class name and hash code, which tells separate instances apart
        // in logs.
        bfr.append(super.toString());
        bfr.append("    strImei = ").append(imei);
        bfr.append("    strImsi = ").append(imsi);
        bfr.append("    strMac = ").append(this.macAddress);
        bfr.append("    filePath = ").append(this.filePath);
        bfr.append("     )");
        
        return bfr.toString();
    }
}
