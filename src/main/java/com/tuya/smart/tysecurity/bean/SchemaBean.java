/*
 * Groups a product id with its list of SubScemaBean schemas. Equality and hash code use only
 * productId, so two beans with the same id but different schemas are equal and collapse to a
 * single entry in a HashSet or HashMap.
 */
package com.tuya.smart.tysecurity.bean;

import java.util.List;

public class SchemaBean {
    private String productId;
    private List<SubScemaBean> schemas;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<SubScemaBean> getSchemas() {
        return schemas;
    }

    public void setSchemas(List<SubScemaBean> schemas) {
        this.schemas = schemas;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SchemaBean)) {
            return false;
        }
        final SchemaBean other = (SchemaBean) obj;

        // productId must be non-null on this bean before equals or hashCode is called, because
        // both methods call methods on it.
        return this.productId.equals(other.productId);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
