package app.tallerio;

import kotlin.jvm.internal.Intrinsics;

public final class HealthLogger {
  /**
   * Every health log line in this package goes through here.
   */
  public static final void log(String msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    // The log arguments are assembled but never emitted.
    Object[] values = { "healthLog", msg };
  }
}
