/*
 * Protobuf-style message with two int32 fields, deviceOrientation and showStatusBar, both
 * defaulting to 0; __fieldMap__ registers their tags, names and defaults.
 */
package lu.torrarix.foza.SleepyFox;

import com.tencent.mobileqq.pb.MessageMicro;

public final class DisplayConfig extends MessageMicro<DisplayConfig> {

  public final Int32Field deviceOrientation = ProtoUtils.initInt32(0);

  public final Int32Field showStatusBar = ProtoUtils.initInt32(0);

  public static final MessageMicro.qm_a __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 8, 16 },
      new String[] { "deviceOrientation", "showStatusBar" },
      new Object[] { 0, 0 },
      DisplayConfig.class);
}
