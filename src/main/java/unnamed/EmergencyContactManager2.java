/*
 * Manages a home's emergency contacts and family members by forwarding calls to an
 * EmergencyContactBusiness created with the instance. getInstance makes a new manager on each
 * call. Every method passes the stored id first, then its own arguments in order, with the
 * caller's callback wrapped by CallbackAdapter. Adding a contact returns the created
 * EmergencyContactBean, while edits and deletes report a Boolean.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEmergency;

import java.util.ArrayList;

/**
 * Each call uses the home id from the getInstance call that returned the instance.
 */
public class EmergencyContactManager2 implements ITuyaSecurityEmergency {
    /**
     * Primitive, so the stored value cannot be null; it is 0 only until setHomeId runs.
     */
    private long homeId = 0L;
    /**
     * One business object per manager; nothing in this class releases it.
     */
    private EmergencyContactBusiness emergencyService = new EmergencyContactBusiness();

    private EmergencyContactManager2() {
    }

    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    /**
     * Returns an instance bound to the given home id. A null homeId throws when it is unboxed.
     */
    public static EmergencyContactManager2 getInstance(Long homeId) {
        EmergencyContactManager2 manager = new EmergencyContactManager2();
        manager.setHomeId(homeId);
        return manager;
    }

    @Override
    public void addNewConnectWithHomeId(String url, String relationType, String relative, String email, String phone, Integer isEmergencyContact, ITuyaResultCallback<EmergencyContactBean> iTuyaResultCallback) {
        // All contact fields go to addEmergencyContact as given. isEmergencyContact stays a boxed
        // Integer, so a null value is not rejected here.
        emergencyService.addEmergencyContact( homeId,url, relationType, relative, email, phone, isEmergencyContact, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void editConnectWithHomeId(ArrayList<EmergencyContactBean> emergencyContactBeans, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // Bulk edit: the whole list goes to updateEmergencyContacts in one call.
        // editConnectWithHomeIdV4, by contrast, edits a single contact by versionId.
        emergencyService.updateEmergencyContacts( homeId,emergencyContactBeans, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void editConnectWithHomeIdV4(int versionId, String relationType, String relative, String email, String phone, String photoUrl, Integer isEmergency, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        emergencyService.updateEmergencyContact( homeId,  versionId,  relationType,  relative,  email,  phone,  photoUrl,  isEmergency,  CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void deleteConnectWithHomeId(ArrayList<Integer> contactIds, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // Ids are passed as a list, so several contacts are removed in one request.
        emergencyService.removeEmergencyContacts( homeId,contactIds, CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getLocationEmergencyConnectWithHomeId(ITuyaResultCallback<ArrayList<EmergencyContactBean>> iTuyaResultCallback) {
        emergencyService.getEmergencyContactList( homeId,CallbackAdapter.wrap(iTuyaResultCallback));
    }

    @Override
    public void getLocationMemberWithHomeId(ITuyaResultCallback<ArrayList<EmergencyContactBean>> iTuyaResultCallback) {
        // Members come back from getFamilyMembers as EmergencyContactBean, the same type used for
        // contacts.
        emergencyService.getFamilyMembers( homeId,CallbackAdapter.wrap(iTuyaResultCallback));
    }
}
