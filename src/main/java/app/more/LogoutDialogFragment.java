package app.more;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.upload.AccountApi;

/**
 * The settings page's logout confirmation: confirming ends the session through AccountApi,
 * which sends the app back to the login screen.
 */
public class LogoutDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("Log out of this account?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> AccountApi.getInstance().logout())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
