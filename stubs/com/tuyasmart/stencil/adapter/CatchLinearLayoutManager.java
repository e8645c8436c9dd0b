// Stand-in for the vendor UI kit's linear layout manager (one that guards against layout errors).
package com.tuyasmart.stencil.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CatchLinearLayoutManager extends LinearLayoutManager {
    public CatchLinearLayoutManager(Context context) {
        super(context);
    }
}
