/*
 * Keeps the user's privacy answer in a private preference file and queues callbacks until the user
 * agrees. setOverseaPrivacyState writes the answer first. On agreement it takes the queued
 * listeners and empties the queue under the list's lock, then calls them outside it. Adding a
 * listener does not check the stored answer, so the listener waits for the next call that records
 * agreement. showPermissionHintDialog builds one line of text for each known permission group and
 * shows a dialog only when some text was built.
 */
package com.kwai.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.kwai.opensdk.kwaigame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's oversea privacy answer, kept in the app's preferences, and the parts waiting for the
 * user to agree.
 */
public class PermissionRemindManager {
    /**
     * Preference file read and written by the two privacy-state methods; the key below is the only
     * entry they touch.
     */
    private static final String SP_NAME = "allin_privacy";
    private static final String KEY_OVERSEA_PRIVACY = "oversea_privacy_agree";
    /**
     * Created eagerly when the class loads, so getInstance needs no lock and always returns this
     * one object.
     */
    private static final PermissionRemindManager INSTANCE = new PermissionRemindManager();

    /**
     * Listeners waiting for agreement; every read and write of the list happens inside
     * synchronized on the list itself.
     */
    private final List<PermissionAgreeClickListener> agreeListeners = new ArrayList<>();

    public interface PermissionAgreeClickListener {
        void onAgree();
    }

    public static PermissionRemindManager getInstance() {
        return INSTANCE;
    }

    public boolean getOverseaPrivacyState(Context context) {
        // A missing key reads as false, so a user who never answered counts as not having agreed.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_OVERSEA_PRIVACY, false);
    }

    /**
     * Records the user's answer; on agreement each waiting listener is told once.
     */
    public void setOverseaPrivacyState(Context context, boolean agree) {
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // getOverseaPrivacyState call straight after this one already sees the new answer.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_OVERSEA_PRIVACY, agree).apply();
        // A refusal leaves the queued listeners in place for a later agreement.
        if (!agree) {
            return;
        }
        List<PermissionAgreeClickListener> waiting;
        synchronized (agreeListeners) {
            // Copying and then clearing under the lock means each queued listener runs once. The
            // calls then run outside the lock, so a listener that registers another one from
            // onAgree does not change the list being looped over; the new listener waits for the
            // next agreement.
            waiting = new ArrayList<>(agreeListeners);
            agreeListeners.clear();
        }
        for (PermissionAgreeClickListener listener : waiting) {
            listener.onAgree();
        }
    }

    public void setPrivacyAgreeListener(PermissionAgreeClickListener listener) {
        synchronized (agreeListeners) {
            agreeListeners.add(listener);
        }
    }

    public void setPrivacyListener(PermissionAgreeClickListener listener) {
        // Both registration names feed the same queue.
        setPrivacyAgreeListener(listener);
    }

    /**
     * Tells the user, beside the system prompt, what the asked permissions are for; nothing for
     * permissions it has no words for.
     */
    public void showPermissionHintDialog(Activity activity, String[] permissions) {
        StringBuilder hint = new StringBuilder();
        // For example, READ_PHONE_STATE plus both storage permissions gives two lines, because the
        // two storage permissions share one text and append skips the repeat.
        for (String permission : permissions) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                append(activity, hint, R.string.dialog_permission_device, R.string.dialog_device_desc);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                append(activity, hint, R.string.dialog_permission_readwrite, R.string.dialog_readwrite_desc);
            }
        }
        // Empty when no permission had text, as for an empty array; then no dialog is shown.
        if (hint.length() > 0) {
            // trim removes the newline left after the last line.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.kwai_permission_remind)
                    .setMessage(hint.toString().trim())
                    .show();
        }
    }

    /**
     * Adds "name: description" and a newline, unless that exact line, newline included, is already
     * in the text.
     */
    private static void append(Activity activity, StringBuilder hint, int name, int description) {
        String line = activity.getString(name) + ": " + activity.getString(description) + "\n";
        if (hint.indexOf(line) < 0) {
            hint.append(line);
        }
    }
}
