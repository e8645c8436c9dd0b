package com.tuya.smart.tysecurity.bean;

/**
 * The monitored site of a home: safe code word, additional notes and the signature.
 */
public class MonitorSiteBean {
    /**
     * All three are null until set, and the signature is kept as given.
     */
    private String codeWord;
    private String additional;
    private String signature;

    public String getCodeWord() { return codeWord; }
    public void setCodeWord(String codeWord) { this.codeWord = codeWord; }
    public String getAdditional() { return additional; }
    public void setAdditional(String additional) { this.additional = additional; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
}
