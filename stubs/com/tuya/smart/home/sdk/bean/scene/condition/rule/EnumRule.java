// Stand-in for the vendor home SDK's enum rule: the field equals one value, as ["$field", "==", value].
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.Arrays;

public class EnumRule extends Rule {
    private final String field;
    private final String value;

    private EnumRule(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public static EnumRule newInstance(String field, String value) {
        return new EnumRule(field, value);
    }

    @Override
    public Object getExpr() {
        return Arrays.asList("$" + field, "==", value);
    }
}
