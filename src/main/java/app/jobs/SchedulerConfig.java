/*
 * Immutable pair of a clock and a map from Priority to ConfigValue, used to work out how long a
 * job waits before its next attempt. Both are required, and equals, hashCode and toString use
 * exactly these two fields.
 */
package app.jobs;

import app.priority.Priority;
import app.time.Clock;
import app.time.DefaultClock;

import java.util.Map;

public final class SchedulerConfig {
  public final Clock clock;
  public final Map values;

  public SchedulerConfig(Clock clock, Map values) {
    if (clock == null) {
      throw new NullPointerException("Null clock");
    }
    this.clock = clock;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
  }

  public final long getScheduleDelay(Priority priority, long j, int i) {
    // Time left until j; when j has passed this is negative and loses the max below.
    long remaining = j - ((DefaultClock) clock).getTime();
    // A priority missing from values gives null here, and the next line then throws
    // NullPointerException.
    ConfigValue configValue = (ConfigValue) values.get(priority);
    // Grows as 3^(i-1) × delta, stretched when log(10000)/log(max(delta,2) × (i-1)) exceeds 1.
    // Example: delta 1000, i 2 gives 3000 × 9.21/7.60 ≈ 3635. With i 1 the log is of 0, the ratio
    // falls below 1, and the result is just delta.
    double pow =
        Math.pow(3.0d, i - 1)
            * configValue.delta
            * Math.max(
                1.0d,
                Math.log(10000.0d)
                    / Math.log((configValue.delta > 1 ? configValue.delta : 2L) * (i - 1)));
    // The delay is at least the time left until j and at most maxAllowedDelay.
    return Math.min(Math.max((long) pow, remaining), configValue.maxAllowedDelay);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchedulerConfig) {
      SchedulerConfig other = (SchedulerConfig) o;
      return clock.equals(other.clock) && values.equals(other.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return ((clock.hashCode() ^ 0xf4243) * 1000003) ^ values.hashCode();
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
  }
}
