// Stand-in for the home SDK's invitation to a home: its code and the text to share.
package com.tuya.sdk.home.bean;

public class InviteMessageBean {
    private String invitationCode;
    private String invitationMsgContent;

    public String getInvitationCode() { return invitationCode; }
    public void setInvitationCode(String invitationCode) { this.invitationCode = invitationCode; }
    public String getInvitationMsgContent() { return invitationMsgContent; }
    public void setInvitationMsgContent(String invitationMsgContent) { this.invitationMsgContent = invitationMsgContent; }
}
