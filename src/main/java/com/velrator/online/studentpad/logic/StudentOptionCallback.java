/*
 * Singleton option-sync listener registered by LogicApplication: a non-null result is passed to
 * AccountManager.onOptionSynced, and null is ignored.
 */
package com.velrator.online.studentpad.logic;

import app.account.AccountManager;
import app.upload.AccountApi;
import app.proto.OptionResponse;

import com.google.protobuf.nano.MessageNano;

public final class StudentOptionCallback implements AccountApi.OptionListener {
    public static final StudentOptionCallback INSTANCE = new StudentOptionCallback();

    @Override
    public final void onResult(MessageNano result) {
        if (result != null) {
            // Non-null results must be OptionResponse instances, or this cast throws
            // ClassCastException.
            OptionResponse response = (OptionResponse) result;
            AccountManager.getInstance().onOptionSynced(response);
        }

    }
}
