// Stand-in for the mesh SDK's SIG mesh registry; a test adds meshes with putSigMeshBean.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.HashMap;
import java.util.Map;

public class ITuyaSigMesh {
    private final Map<String, SigMeshBean> meshes = new HashMap<>();

    public void putSigMeshBean(SigMeshBean bean) {
        meshes.put(bean.getMeshId(), bean);
    }

    public SigMeshBean getSigMeshBean(String meshId) {
        return meshes.get(meshId);
    }
}
