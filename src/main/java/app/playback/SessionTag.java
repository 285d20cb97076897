package app.playback;

import android.media.metrics.LogSessionId;

import java.util.Objects;

import util.Checks;
import util.Platform;

/** Helper class to associate session tags and session ids. */
public final class SessionTag {

  /* Builds an empty session tag suited to the running OS version. */
  static {
    // From API 31 the single-argument constructor would fail its state check, so the id-holding
    // constructor is used there.
    if (Platform.SDK_INT < 31) {
      new SessionTag("");
    } else {
      new SessionTag(SessionIdHolder.NONE, "");
    }
  }

  public final SessionIdHolder sessionId;
  public final String sessionTag;
  /** Unique per instance, so that only the same instance compares equal. */
  public final Object token;

  /** Creates an instance with the given tag; only usable below API 31. */
  public SessionTag(String sessionTag) {
    Checks.checkState(Platform.SDK_INT < 31);
    this.sessionTag = sessionTag;
    // Below API 31 there is no session id; Objects.equals and Objects.hash accept the null.
    this.sessionId = null;
    this.token = new Object();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SessionTag)) {
      return false;
    }
    SessionTag other = (SessionTag) o;
    return Objects.equals(sessionTag, other.sessionTag)
        && Objects.equals(sessionId, other.sessionId)
        && Objects.equals(token, other.token);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(sessionTag, sessionId, token);
  }

  /** Creates an instance with the given tag and {@link LogSessionId}. */
  public SessionTag(LogSessionId logSessionId, String sessionTag) {
    // Each call wraps the id in a new holder, and SessionIdHolder does not override equals, so
    // holders compare by identity.
    this(new SessionIdHolder(logSessionId), sessionTag);
  }

  public SessionTag(SessionIdHolder sessionId, String sessionTag) {
    this.sessionId = sessionId;
    this.sessionTag = sessionTag;
    this.token = new Object();
  }

  public static final class SessionIdHolder {
    /**
     * Shared holder for LogSessionId.LOG_SESSION_ID_NONE, which needs API 31.
     */
    public static final SessionIdHolder NONE =
        new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
    public final LogSessionId logSessionId;

    public SessionIdHolder(LogSessionId logSessionId) {
      this.logSessionId = logSessionId;
    }
  }
}
