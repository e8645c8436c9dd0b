/*
 * Shows one member, read from the "member" extra, and opens the room picker for that member. The
 * home comes from the "familyBean" extra. A missing member fails as soon as the name is set, and a
 * missing home fails only when the rooms row is tapped.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * A home member: the member's name, and the rooms the member may use.
 */
public class FamilyMemberActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "FamilyMemberActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_member);
        MemberBean member = (MemberBean) getIntent().getSerializableExtra("member");
        FamilyBean family = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        ((TextView) findViewById(R.id.family_member_name_tv)).setText(member.getNickName());
        // Started without a result request, so the picker's RESULT_OK intent is ignored here. No
        // "roomId" extra is put, so the picker uses its default of 0.
        findViewById(R.id.family_member_rooms_tv).setOnClickListener(v -> startActivity(new Intent(this, RoomPickActivity.class)
                .putExtra("homeId", family.getHomeId()).putExtra("memberId", member.getMemberId())));
    }
}
