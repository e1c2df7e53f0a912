package app.tallerio;

import app.collections.l;

public final class HealthLogger {
  /**
   * Every health log line in this package goes through here.
   */
  public static final void log(String msg) {
    l.c(msg, "msg");
    // The log arguments are assembled but never emitted.
    Object[] values = { "healthLog", msg };
  }
}
