// Stand-in for the vendor home SDK's scene condition rule: its expression.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

public abstract class Rule {
    public abstract Object getExpr();
}
