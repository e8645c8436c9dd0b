// Stand-in for the login module's country entry: phone code, Chinese and English names, abbreviation.
package com.tuya.smart.login.base.bean;

public class CountryRespBean {
    private String code;
    private String chinese;
    private String english;
    private String abbr;

    public CountryRespBean() {
    }

    public CountryRespBean(String code, String chinese, String english, String abbr) {
        this.code = code;
        this.chinese = chinese;
        this.english = english;
        this.abbr = abbr;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getChinese() { return chinese; }
    public void setChinese(String chinese) { this.chinese = chinese; }
    public String getEnglish() { return english; }
    public void setEnglish(String english) { this.english = english; }
    public String getAbbr() { return abbr; }
    public void setAbbr(String abbr) { this.abbr = abbr; }
}
