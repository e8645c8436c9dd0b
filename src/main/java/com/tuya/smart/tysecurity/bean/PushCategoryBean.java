/*
 * Holds four notification-channel settings, sms, voicecall, push and email, each as a primitive
 * int. The class accepts any int and applies no checks, and a channel that is never set reads 0.
 */
package com.tuya.smart.tysecurity.bean;

public class PushCategoryBean {


    /**
     * sms : 1
     * voicecall : 0
     * push : 1
     * email : 1
     */

    private int sms;
    private int voicecall;
    private int push;
    private int email;

    public int getSms() {
        return sms;
    }

    public void setSms(int sms) {
        this.sms = sms;
    }

    public int getVoicecall() {
        return voicecall;
    }

    public void setVoicecall(int voicecall) {
        this.voicecall = voicecall;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }
}
