/*
 * Protobuf micro message with four fields: a nested ExtInfoMsg, two int32 fields defaulting to 0
 * and a string defaulting to empty.
 */
package lu.torrarix.foza.SleepyFox;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBStringField;

public final class PermissionRequestMsg extends MessageMicro<PermissionRequestMsg> {
    public ExtInfoMsg extInfo = new ExtInfoMsg();
    public final Int32Field actionCode = ProtoUtils.initInt32(0);
    public final Int32Field skipLocalCheck = ProtoUtils.initInt32(0);
    public final PBStringField wording = ProtoUtils.initString("");

    /**
     * The three arrays align by position; tags 10, 16, 24 and 34 are protobuf keys for fields 1 to
     * 4.
     */
    public static final MessageMicro.qm_a __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34}, new String[]{"extInfo", "actionCode", "skipLocalCheck", "wording"}, new Object[]{null, 0, 0, ""}, PermissionRequestMsg.class);
}
