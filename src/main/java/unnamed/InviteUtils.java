/*
 * Builds a plain-text share intent from the home name and the invitation code, then opens the
 * system chooser. The message stays in a static field until release clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.family.bean.FamilyBean;

/**
 * Shares a home's invitation through the system share sheet and keeps it until released.
 */
public final class InviteUtils {
    private static InviteMessageBean invitation;

    private InviteUtils() {
    }

    public static void shareInvitation(Activity activity, FamilyBean family, InviteMessageBean message) {
        invitation = message;
        // A null family puts an empty home name in the text instead of failing.
        String name = family == null ? "" : family.getFamilyName();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.family_invite_share, name, message.getInvitationCode()));
        // With a null chooser title, the system shows its default title.
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void release() {
        invitation = null;
    }
}
