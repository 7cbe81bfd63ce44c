/*
 * Holds one account's identifiers and profile fields, plus a user type that can be set as an enum
 * or from a string and read back as a string. getUserTypeString and setUserType map between the
 * enum and the strings "network", "client_portal" and "normal". A zuid that NetworkUtil recognises
 * as a network id overrides the stored type when it is read.
 */
package com.zoho.cliq.chatclient;

import com.zoho.cliq.chatclient.users.UserType;
import com.zoho.cliq.chatclient.utils.NetworkUtil;

public class CliqUser {
    private String dName;
    private String email;
    private String orgid;
    private String zuid;
    private String zaid;
    private String baseDomainName;
    private UserType userType;

    /**
     * The type defaults to Normal here, and zaid stays null until setZaid is called.
     */
    public CliqUser(String zuid){
        this.zuid=zuid;
        this.userType=UserType.Normal;
    }
    public CliqUser(String zuid,UserType userType){
        this.zuid=zuid;
        this.userType=userType;
    }
    public CliqUser(String zuid,UserType userType,String zaid){
        this.zuid=zuid;
        this.zaid=zaid;
        this.userType=userType;

    }
    /**
     * The zuid check comes first, so a network-style zuid yields "network" even when userType is
     * Normal or ClientPortal. The final else also covers a null userType.
     */
    public String getUserTypeString(){
        if(zuid!=null && NetworkUtil.isNetworkUserId(zuid)){
            return "network";
        }
        if(this.userType== UserType.Network){
            return "network";
        }
        else if(this.userType==UserType.ClientPortal){
            return "client_portal";
        }
        else{
            return "normal";
        }
    }
    /**
     * userType must be non-null because equals is called on it. Any other string, including a
     * different case such as "Network", becomes Normal.
     */
    public void setUserType(String userType){
        if(userType.equals("network")){
            this.userType=UserType.Network;
        }
        else if(userType.equals("client_portal")){
            this.userType=UserType.ClientPortal;
        }
        else{
            this.userType=UserType.Normal;
        }
    }

    public String getBaseDomainName() {
        return baseDomainName;
    }

    public String getDName() {
        return dName;
    }

    public String getEmail() {
        return email;
    }

    public String getOrgid() {
        return orgid;
    }

    public UserType getUserType() {
        return userType;
    }

    public String getZaid() {
        return zaid;
    }
    public String getZuid(){
        return zuid;
    }

    /**
     * setOrgid and updateORGid write the same field.
     */
    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setZaid(String zaid) {
        this.zaid = zaid;
    }

    public void updateBaseDomainName(String baseDomainName) {
        this.baseDomainName = baseDomainName;
    }

    public void updateDName(String dName) {
        this.dName = dName;
    }

    public void updateEmail(String email) {
        this.email = email;
    }

    public void updateORGid(String orgid) {
        this.orgid = orgid;
    }

    public void updateZUId(String zuid) {
        this.zuid = zuid;
    }
}
