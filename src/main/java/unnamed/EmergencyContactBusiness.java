/*
 * Wraps the gateway's emergency-contact and family-member endpoints as asynchronous requests. Each
 * method builds an ApiParams from a fixed API name and version, binds it to the gateway with
 * setGid, adds its fields as post data, and hands it with the expected result class to an
 * inherited async helper that answers through the listener. The methods share no state, so they
 * can be called in any order. Single results go through asyncRequest and lists through
 * asyncArrayList.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;

import java.util.ArrayList;

public class EmergencyContactBusiness extends Business {

    /**
     * 增加紧急联系人
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void addEmergencyContact(Long gwId, String phone, String email, String firstName, String lastName, String areaCode, Integer sequence, ResultListener<EmergencyContactBean> listener) {
        // Each contact field is posted under the same key as its parameter, and the created
        // contact comes back parsed as an EmergencyContactBean.
        ApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.add", "4.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("firstName", firstName);
        apiParams.putPostData("lastName", lastName);
        apiParams.putPostData("areaCode", areaCode);
        apiParams.putPostData("sequence", sequence);
        apiParams.putPostData("email", email);
        this.asyncRequest(apiParams, EmergencyContactBean.class, listener);
    }

    /**
     * 更改紧急联系人
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void updateEmergencyContacts(Long gwId, ArrayList<EmergencyContactBean> listContact, ResultListener<Boolean> listener) {
        // Uses the same API name as updateEmergencyContact but version 2.0 instead of 4.0, and
        // sends the whole list in one request.
        ApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.update", "2.0");
        apiParams.setGid(gwId);
        // fastjson turns the list into a JSON string before posting, so this field carries text;
        // removeEmergencyContacts instead posts its list object as is.
        apiParams.putPostData("contacts", JSON.toJSONString(listContact));
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Updates one contact: id selects the contact, and the other fields carry its new values under
     * version 4.0 of the update API.
     */
    public void updateEmergencyContact(Long gwId, int id, String phone, String email, String firstName, String lastName, String areaCode, Integer sequence, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.update", "4.0");
        apiParams.setGid(gwId);
        apiParams.putPostData("id", id);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("firstName", firstName);
        apiParams.putPostData("lastName", lastName);
        apiParams.putPostData("areaCode", areaCode);
        apiParams.putPostData("sequence", sequence);
        apiParams.putPostData("email", email);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * @param gwId     网关 id
     * @param ids      紧急联系人主键 id 列表
     * @param listener 回调
     */
    public void removeEmergencyContacts(Long gwId, ArrayList<Integer> ids, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.remove", "4.0");
        apiParams.setGid(gwId);
        // The ids list is posted directly, without first serializing it to JSON.
        apiParams.putPostData("ids", ids);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * 获取紧急联系人列表
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getEmergencyContactList(Long gwId, ResultListener<ArrayList<EmergencyContactBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.listEmergency", "4.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, EmergencyContactBean.class, listener);
    }

    /**
     * 获取家庭成员列表
     *
     * @param gwId     网关 id
     * @param listener 回调
     */
    public void getFamilyMembers(Long gwId, ResultListener<ArrayList<EmergencyContactBean>> listener) {
        // Family members come back in the same EmergencyContactBean shape as emergency contacts;
        // only the API name differs.
        ApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.listFamilyMember", "4.0");
        apiParams.setGid(gwId);
        this.asyncArrayList(apiParams, EmergencyContactBean.class, listener);
    }
}
