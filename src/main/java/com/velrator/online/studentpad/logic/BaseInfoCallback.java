/*
 * Singleton base-info listener that LogicApplication registers with AccountApi: a non-null result
 * goes to AccountManager.onBaseInfoLoaded, and a null result is ignored.
 */
package com.velrator.online.studentpad.logic;

import app.account.AccountManager;
import app.upload.AccountApi;

import com.google.protobuf.nano.MessageNano;

public final class BaseInfoCallback implements AccountApi.BaseInfoListener {
   public static final BaseInfoCallback INSTANCE = new BaseInfoCallback();

   @Override
   public final void onResult(MessageNano result) {
      if (result != null) {
         AccountManager.getInstance().onBaseInfoLoaded(result);
      }

   }
}
