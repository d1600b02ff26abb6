/*
 * Defines an immutable protobuf message of per-file capture metadata, built on the Wire library.
 * It holds identification strings, unsigned and signed times, a size, opaque byte blobs, several
 * enums, and nested messages for user options, 2D vectors, a gyro index, file grouping and crop
 * sizes. Each message type pairs with a Builder and a private ProtoAdapter. Decoding reads tags
 * from a ProtoReader into a fresh Builder, then calls build() to produce the instance. Encoding
 * runs the other way: encodedSize and encode walk the fields in tag order. Tags the decoder does
 * not recognise are kept as unknown fields and written back on encode.
 */
package com.melsatra.extradata.protobuf;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Each field is final and nullable, and null means the field was absent on the wire. Instances
 * come from the constructors, Builder.build() or ADAPTER.decode. A copy with changes is made
 * through newBuilder(), edited, then rebuilt.
 */
public final class ExtraMetadata extends AndroidMessage<ExtraMetadata, ExtraMetadata.Builder> {
  /**
   * The single codec for this type. The constructor passes it to super, and CREATOR wraps it, so
   * it must be declared above CREATOR. Static fields initialise top to bottom, and CREATOR would
   * otherwise capture null.
   */
  public static final ProtoAdapter<ExtraMetadata> ADAPTER = new ProtoAdapter_ExtraMetadata();

  /**
   * Lets instances cross Android Parcel boundaries by encoding and decoding them through ADAPTER,
   * so Parcel transfer follows the same wire format as any other serialisation.
   */
  public static final Parcelable.Creator<ExtraMetadata> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Fixed serial version for the Java-serializable Message base. Adding protobuf fields does not
   * require changing it.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are published defaults only. The constructors, Builder and decoder
   * never substitute them, so an unset serial number stays null rather than becoming this value,
   * and callers wanting the default must apply it themselves.
   */
  public static final String DEFAULT_SERIAL_NUMBER = "";

  public static final String DEFAULT_CAMERA_TYPE = "";

  public static final String DEFAULT_FW_VERSION = "";

  public static final String DEFAULT_FILE_TYPE = "";

  public static final String DEFAULT_OFFSET = "";

  public static final String DEFAULT_IP = "";

  /**
   * Boxed Long to match the field type, so compare it to creation_time with equals rather than ==.
   */
  public static final Long DEFAULT_CREATION_TIME = 0L;

  public static final Long DEFAULT_EXPORT_TIME = 0L;

  public static final Long DEFAULT_FILE_SIZE = 0L;

  public static final Integer DEFAULT_TOTAL_TIME = 0;

  public static final ByteString DEFAULT_GPS = ByteString.EMPTY;

  public static final ByteString DEFAULT_ORIENTATION = ByteString.EMPTY;

  public static final ByteString DEFAULT_GYRO = ByteString.EMPTY;

  public static final String DEFAULT_HDR_IDENTIFIER = "";

  public static final String DEFAULT_ORIGINAL_OFFSET = "";

  /**
   * NOT_HDR carries wire value 0, the conventional protobuf default for an enum field.
   */
  public static final HDR_STATE DEFAULT_HDR_STATE = HDR_STATE.NOT_HDR;

  /**
   * Unknown is the wire value 0 constant of TriggerSource. It is unrelated to decoding of
   * unrecognised numbers, which go to unknown fields instead.
   */
  public static final TriggerSource DEFAULT_TRIGGER_SOURCE = TriggerSource.Unknown;

  public static final Integer DEFAULT_FRAME_RATE = 0;

  public static final Long DEFAULT_FIRST_FRAME_TIMESTAMP = 0L;

  public static final Double DEFAULT_ROLLING_SHUTTER_TIME = 0.0D;

  public static final String DEFAULT_GAMMA_MODE = "";

  public static final Double DEFAULT_GYRO_TIMESTAMP = 0.0D;

  /**
   * A null is_has_gyro_timestamp is not the same as false. Equality and encoding treat them
   * differently, because a non-null false is still written.
   */
  public static final Boolean DEFAULT_IS_HAS_GYRO_TIMESTAMP = false;

  /**
   * 序列号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String serial_number;

  /**
   * 相机类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String camera_type;

  /**
   * 固件版本
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fw_version;

  /**
   * 文件类型
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String file_type;

  /**
   * 偏移参数
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String offset;

  /**
   * IP
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ip;

  /**
   * 创建时间
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long creation_time;

  /**
   * 导出时间
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long export_time;

  /**
   * 文件大小
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long file_size;

  /**
   * 总时长
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer total_time;

  /**
   * Opaque bytes copied to and from the wire unchanged, with no parsing here. Size on the wire is
   * a 1-byte key ((11<<3)|2 = 90), a varint length, then the payload. A 200-byte payload costs 1 +
   * 2 + 200 = 203 bytes.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString gps;

  /**
   * Another opaque byte blob, handled exactly like gps but under tag 12.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString orientation;

  /**
   * Nested message, length-delimited under tag 13. When the tag repeats in input, decode calls the
   * setter again, so the later copy replaces the earlier one instead of being merged with it.
   */
  @WireField(
      tag = 13,
      adapter = "insta360.messages.ExtraMetadata$ExtraUserOptions#ADAPTER"
  )
  public final ExtraUserOptions user_options;

  /**
   * Opaque bytes under tag 14, whose key (14<<3)|2 = 114 still fits in one byte.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString gyro;

  /**
   * Only values 0 to 2 land here. Any other number read for tag 15 is kept among the unknown
   * fields and leaves this field as it was, null if never set.
   */
  @WireField(
      tag = 15,
      adapter = "insta360.messages.ExtraMetadata$HDR_STATE#ADAPTER"
  )
  public final HDR_STATE hdr_state;

  /**
   * From tag 16 upward the field key needs two varint bytes. For example (16<<3)|2 = 130 exceeds
   * 127, so a string here costs one byte more than in tags 1 to 15.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hdr_identifier;

  /**
   * Carried independently of offset (tag 5). Nothing here copies or compares one into the other.
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String original_offset;

  /**
   * Enum under tag 18. Unrecognised numbers are kept as unknown fields, as with hdr_state.
   */
  @WireField(
      tag = 18,
      adapter = "insta360.messages.ExtraMetadata$TriggerSource#ADAPTER"
  )
  public final TriggerSource trigger_source;

  /**
   * Shares the Vector2 type with image_translate. Both are signed INT32 pairs, so negative
   * components are representable.
   */
  @WireField(
      tag = 19,
      adapter = "insta360.messages.ExtraMetadata$Vector2#ADAPTER"
  )
  public final Vector2 dimension;

  /**
   * Signed INT32. A negative value is sign-extended to a 10-byte varint, so frame_rate = -1 costs
   * 2 key bytes ((20<<3) = 160) + 10 = 12 bytes.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer frame_rate;

  /**
   * A second, independent Vector2. redact processes it separately from dimension.
   */
  @WireField(
      tag = 21,
      adapter = "insta360.messages.ExtraMetadata$Vector2#ADAPTER"
  )
  public final Vector2 image_translate;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gamma_mode;

  /**
   * Nested GyroIndex message; its index and timestamp are signed.
   */
  @WireField(
      tag = 23,
      adapter = "insta360.messages.ExtraMetadata$GyroIndex#ADAPTER"
  )
  public final GyroIndex thumbnail_gyro_index;

  /**
   * Signed INT64, unlike the UINT64 creation and export times, so negative timestamps round-trip
   * but each costs 10 varint bytes.
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long first_frame_timestamp;

  /**
   * DOUBLE is fixed 64-bit. Any non-null value costs a 2-byte key ((25<<3)|1 = 201) plus 8 bytes =
   * 10, whatever the number.
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double rolling_shutter_time;

  /**
   * Nested grouping message. A non-null instance is always written, even if all its own fields are
   * null, as a key plus a zero length.
   */
  @WireField(
      tag = 26,
      adapter = "insta360.messages.ExtraMetadata$FileGroupInfo#ADAPTER"
  )
  public final FileGroupInfo file_group_info;

  /**
   * Nested crop-size message; the same null and empty rules as file_group_info apply.
   */
  @WireField(
      tag = 27,
      adapter = "insta360.messages.ExtraMetadata$WindowCropInfo#ADAPTER"
  )
  public final WindowCropInfo window_crop_info;

  /**
   * Double as well. With tag 28 the key (28<<3)|1 = 225 takes 2 bytes, so a set value encodes in
   * 10 bytes.
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double gyro_timestamp;

  /**
   * BOOL is a one-byte varint. With the 2-byte key ((29<<3) = 232) a non-null value takes 3 bytes,
   * and false is still written.
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_has_gyro_timestamp;

  /**
   * Convenience constructor that supplies ByteString.EMPTY for unknown fields. The parameters
   * follow tag order. Several neighbours share a type (the six leading Strings, the three Longs),
   * so swapping two arguments still compiles and silently misplaces data.
   */
  public ExtraMetadata(String serial_number, String camera_type, String fw_version,
      String file_type, String offset, String ip, Long creation_time, Long export_time,
      Long file_size, Integer total_time, ByteString gps, ByteString orientation,
      ExtraUserOptions user_options, ByteString gyro, HDR_STATE hdr_state, String hdr_identifier,
      String original_offset, TriggerSource trigger_source, Vector2 dimension, Integer frame_rate,
      Vector2 image_translate, String gamma_mode, GyroIndex thumbnail_gyro_index,
      Long first_frame_timestamp, Double rolling_shutter_time, FileGroupInfo file_group_info,
      WindowCropInfo window_crop_info, Double gyro_timestamp, Boolean is_has_gyro_timestamp) {
    this(serial_number, camera_type, fw_version, file_type, offset, ip, creation_time, export_time, file_size, total_time, gps, orientation, user_options, gyro, hdr_state, hdr_identifier, original_offset, trigger_source, dimension, frame_rate, image_translate, gamma_mode, thumbnail_gyro_index, first_frame_timestamp, rolling_shutter_time, file_group_info, window_crop_info, gyro_timestamp, is_has_gyro_timestamp, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, with no defaults and no validation. Nested messages are kept by
   * reference, which stays consistent because they are immutable too.
   */
  public ExtraMetadata(String serial_number, String camera_type, String fw_version,
      String file_type, String offset, String ip, Long creation_time, Long export_time,
      Long file_size, Integer total_time, ByteString gps, ByteString orientation,
      ExtraUserOptions user_options, ByteString gyro, HDR_STATE hdr_state, String hdr_identifier,
      String original_offset, TriggerSource trigger_source, Vector2 dimension, Integer frame_rate,
      Vector2 image_translate, String gamma_mode, GyroIndex thumbnail_gyro_index,
      Long first_frame_timestamp, Double rolling_shutter_time, FileGroupInfo file_group_info,
      WindowCropInfo window_crop_info, Double gyro_timestamp, Boolean is_has_gyro_timestamp,
      ByteString unknownFields) {
    // Must come first by Java rules. It hands ADAPTER and the preserved unknown bytes to the
    // Message base, which serves unknownFields() to equals, hashCode and the encoder.
    super(ADAPTER, unknownFields);
    this.serial_number = serial_number;
    this.camera_type = camera_type;
    this.fw_version = fw_version;
    this.file_type = file_type;
    this.offset = offset;
    this.ip = ip;
    this.creation_time = creation_time;
    this.export_time = export_time;
    this.file_size = file_size;
    this.total_time = total_time;
    this.gps = gps;
    this.orientation = orientation;
    this.user_options = user_options;
    this.gyro = gyro;
    this.hdr_state = hdr_state;
    this.hdr_identifier = hdr_identifier;
    this.original_offset = original_offset;
    this.trigger_source = trigger_source;
    this.dimension = dimension;
    this.frame_rate = frame_rate;
    this.image_translate = image_translate;
    this.gamma_mode = gamma_mode;
    this.thumbnail_gyro_index = thumbnail_gyro_index;
    this.first_frame_timestamp = first_frame_timestamp;
    this.rolling_shutter_time = rolling_shutter_time;
    this.file_group_info = file_group_info;
    this.window_crop_info = window_crop_info;
    this.gyro_timestamp = gyro_timestamp;
    this.is_has_gyro_timestamp = is_has_gyro_timestamp;
  }

  /**
   * Equality requires identical unknown bytes plus null-safe equality of every field. A null field
   * differs from one set to its default, so serial_number null versus "" makes two messages
   * unequal even though neither encodes a real value.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtraMetadata)) return false;
    ExtraMetadata o = (ExtraMetadata) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(serial_number, o.serial_number)
        && Internal.equals(camera_type, o.camera_type)
        && Internal.equals(fw_version, o.fw_version)
        && Internal.equals(file_type, o.file_type)
        && Internal.equals(offset, o.offset)
        && Internal.equals(ip, o.ip)
        && Internal.equals(creation_time, o.creation_time)
        && Internal.equals(export_time, o.export_time)
        && Internal.equals(file_size, o.file_size)
        && Internal.equals(total_time, o.total_time)
        && Internal.equals(gps, o.gps)
        && Internal.equals(orientation, o.orientation)
        && Internal.equals(user_options, o.user_options)
        && Internal.equals(gyro, o.gyro)
        && Internal.equals(hdr_state, o.hdr_state)
        && Internal.equals(hdr_identifier, o.hdr_identifier)
        && Internal.equals(original_offset, o.original_offset)
        && Internal.equals(trigger_source, o.trigger_source)
        && Internal.equals(dimension, o.dimension)
        && Internal.equals(frame_rate, o.frame_rate)
        && Internal.equals(image_translate, o.image_translate)
        && Internal.equals(gamma_mode, o.gamma_mode)
        && Internal.equals(thumbnail_gyro_index, o.thumbnail_gyro_index)
        && Internal.equals(first_frame_timestamp, o.first_frame_timestamp)
        && Internal.equals(rolling_shutter_time, o.rolling_shutter_time)
        && Internal.equals(file_group_info, o.file_group_info)
        && Internal.equals(window_crop_info, o.window_crop_info)
        && Internal.equals(gyro_timestamp, o.gyro_timestamp)
        && Internal.equals(is_has_gyro_timestamp, o.is_has_gyro_timestamp);
  }

  /**
   * Caches the result in the Message base's transient hashCode field, with 0 meaning not yet
   * computed. It starts from the unknown-fields hash, then for each field does result*37 plus that
   * field's hash, with 0 for null. For two fields a and b this gives (u*37 + a)*37 + b. A hash
   * that really is 0 is recomputed on every call, with the same result.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (serial_number != null ? serial_number.hashCode() : 0);
      result = result * 37 + (camera_type != null ? camera_type.hashCode() : 0);
      result = result * 37 + (fw_version != null ? fw_version.hashCode() : 0);
      result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      result = result * 37 + (ip != null ? ip.hashCode() : 0);
      result = result * 37 + (creation_time != null ? creation_time.hashCode() : 0);
      result = result * 37 + (export_time != null ? export_time.hashCode() : 0);
      result = result * 37 + (file_size != null ? file_size.hashCode() : 0);
      result = result * 37 + (total_time != null ? total_time.hashCode() : 0);
      result = result * 37 + (gps != null ? gps.hashCode() : 0);
      result = result * 37 + (orientation != null ? orientation.hashCode() : 0);
      result = result * 37 + (user_options != null ? user_options.hashCode() : 0);
      result = result * 37 + (gyro != null ? gyro.hashCode() : 0);
      result = result * 37 + (hdr_state != null ? hdr_state.hashCode() : 0);
      result = result * 37 + (hdr_identifier != null ? hdr_identifier.hashCode() : 0);
      result = result * 37 + (original_offset != null ? original_offset.hashCode() : 0);
      result = result * 37 + (trigger_source != null ? trigger_source.hashCode() : 0);
      result = result * 37 + (dimension != null ? dimension.hashCode() : 0);
      result = result * 37 + (frame_rate != null ? frame_rate.hashCode() : 0);
      result = result * 37 + (image_translate != null ? image_translate.hashCode() : 0);
      result = result * 37 + (gamma_mode != null ? gamma_mode.hashCode() : 0);
      result = result * 37 + (thumbnail_gyro_index != null ? thumbnail_gyro_index.hashCode() : 0);
      result = result * 37 + (first_frame_timestamp != null ? first_frame_timestamp.hashCode() : 0);
      result = result * 37 + (rolling_shutter_time != null ? rolling_shutter_time.hashCode() : 0);
      result = result * 37 + (file_group_info != null ? file_group_info.hashCode() : 0);
      result = result * 37 + (window_crop_info != null ? window_crop_info.hashCode() : 0);
      result = result * 37 + (gyro_timestamp != null ? gyro_timestamp.hashCode() : 0);
      result = result * 37 + (is_has_gyro_timestamp != null ? is_has_gyro_timestamp.hashCode() : 0);
      // Safe to store without locking. The fields are final, so any thread computing it gets the
      // same number.
      hashCode = result;
    }
    return result;
  }

  /**
   * Copies every field reference into a fresh Builder. Editing the builder cannot affect this
   * instance, and build() yields a new message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.serial_number = serial_number;
    builder.camera_type = camera_type;
    builder.fw_version = fw_version;
    builder.file_type = file_type;
    builder.offset = offset;
    builder.ip = ip;
    builder.creation_time = creation_time;
    builder.export_time = export_time;
    builder.file_size = file_size;
    builder.total_time = total_time;
    builder.gps = gps;
    builder.orientation = orientation;
    builder.user_options = user_options;
    builder.gyro = gyro;
    builder.hdr_state = hdr_state;
    builder.hdr_identifier = hdr_identifier;
    builder.original_offset = original_offset;
    builder.trigger_source = trigger_source;
    builder.dimension = dimension;
    builder.frame_rate = frame_rate;
    builder.image_translate = image_translate;
    builder.gamma_mode = gamma_mode;
    builder.thumbnail_gyro_index = thumbnail_gyro_index;
    builder.first_frame_timestamp = first_frame_timestamp;
    builder.rolling_shutter_time = rolling_shutter_time;
    builder.file_group_info = file_group_info;
    builder.window_crop_info = window_crop_info;
    builder.gyro_timestamp = gyro_timestamp;
    builder.is_has_gyro_timestamp = is_has_gyro_timestamp;
    // Without this step, a message that went through newBuilder and build would lose tags this
    // code does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Appends ", name=value" only for non-null fields. Unknown fields are not printed, and
   * ByteString fields print through ByteString.toString rather than as text.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (serial_number != null) builder.append(", serial_number=").append(serial_number);
    if (camera_type != null) builder.append(", camera_type=").append(camera_type);
    if (fw_version != null) builder.append(", fw_version=").append(fw_version);
    if (file_type != null) builder.append(", file_type=").append(file_type);
    if (offset != null) builder.append(", offset=").append(offset);
    if (ip != null) builder.append(", ip=").append(ip);
    if (creation_time != null) builder.append(", creation_time=").append(creation_time);
    if (export_time != null) builder.append(", export_time=").append(export_time);
    if (file_size != null) builder.append(", file_size=").append(file_size);
    if (total_time != null) builder.append(", total_time=").append(total_time);
    if (gps != null) builder.append(", gps=").append(gps);
    if (orientation != null) builder.append(", orientation=").append(orientation);
    if (user_options != null) builder.append(", user_options=").append(user_options);
    if (gyro != null) builder.append(", gyro=").append(gyro);
    if (hdr_state != null) builder.append(", hdr_state=").append(hdr_state);
    if (hdr_identifier != null) builder.append(", hdr_identifier=").append(hdr_identifier);
    if (original_offset != null) builder.append(", original_offset=").append(original_offset);
    if (trigger_source != null) builder.append(", trigger_source=").append(trigger_source);
    if (dimension != null) builder.append(", dimension=").append(dimension);
    if (frame_rate != null) builder.append(", frame_rate=").append(frame_rate);
    if (image_translate != null) builder.append(", image_translate=").append(image_translate);
    if (gamma_mode != null) builder.append(", gamma_mode=").append(gamma_mode);
    if (thumbnail_gyro_index != null) builder.append(", thumbnail_gyro_index=").append(thumbnail_gyro_index);
    if (first_frame_timestamp != null) builder.append(", first_frame_timestamp=").append(first_frame_timestamp);
    if (rolling_shutter_time != null) builder.append(", rolling_shutter_time=").append(rolling_shutter_time);
    if (file_group_info != null) builder.append(", file_group_info=").append(file_group_info);
    if (window_crop_info != null) builder.append(", window_crop_info=").append(window_crop_info);
    if (gyro_timestamp != null) builder.append(", gyro_timestamp=").append(gyro_timestamp);
    if (is_has_gyro_timestamp != null) builder.append(", is_has_gyro_timestamp=").append(is_has_gyro_timestamp);
    // Replaces the leading ", " with the type prefix, so only ip set gives
    // "ExtraMetadata{ip=...}". With nothing set the buffer is empty, StringBuilder.replace clamps
    // the end index to length 0, and the result is "ExtraMetadata{}".
    return builder.replace(0, 2, "ExtraMetadata{").append('}').toString();
  }

  /**
   * Four unsigned 32-bit sizes. Nothing here checks that the destination fits in the source or
   * that any value is non-zero.
   */
  public static final class WindowCropInfo extends AndroidMessage<WindowCropInfo, WindowCropInfo.Builder> {
    public static final ProtoAdapter<WindowCropInfo> ADAPTER = new ProtoAdapter_WindowCropInfo();

    public static final Parcelable.Creator<WindowCropInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Published defaults that are never applied; unset sizes stay null.
     */
    public static final Integer DEFAULT_SRC_WIDTH = 0;

    public static final Integer DEFAULT_SRC_HEIGHT = 0;

    public static final Integer DEFAULT_DST_WIDTH = 0;

    public static final Integer DEFAULT_DST_HEIGHT = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer src_width;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer src_height;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer dst_width;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer dst_height;

    /**
     * Delegates with no unknown fields.
     */
    public WindowCropInfo(Integer src_width, Integer src_height, Integer dst_width,
        Integer dst_height) {
      this(src_width, src_height, dst_width, dst_height, ByteString.EMPTY);
    }

    public WindowCropInfo(Integer src_width, Integer src_height, Integer dst_width,
        Integer dst_height, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.src_width = src_width;
      this.src_height = src_height;
      this.dst_width = dst_width;
      this.dst_height = dst_height;
    }

    /**
     * Same rule as the outer equals: unknown bytes and each size must match, and null differs from
     * 0.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof WindowCropInfo)) return false;
      WindowCropInfo o = (WindowCropInfo) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(src_width, o.src_width)
          && Internal.equals(src_height, o.src_height)
          && Internal.equals(dst_width, o.dst_width)
          && Internal.equals(dst_height, o.dst_height);
    }

    /**
     * Same cached 37-multiplier scheme as the outer hashCode, over four sizes.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (src_width != null ? src_width.hashCode() : 0);
        result = result * 37 + (src_height != null ? src_height.hashCode() : 0);
        result = result * 37 + (dst_width != null ? dst_width.hashCode() : 0);
        result = result * 37 + (dst_height != null ? dst_height.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Builder copy that keeps unknown fields, so they survive an edit and rebuild.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.src_width = src_width;
      builder.src_height = src_height;
      builder.dst_width = dst_width;
      builder.dst_height = dst_height;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Uses the same ", " prefix-and-replace construction as the outer toString.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (src_width != null) builder.append(", src_width=").append(src_width);
      if (src_height != null) builder.append(", src_height=").append(src_height);
      if (dst_width != null) builder.append(", dst_width=").append(dst_width);
      if (dst_height != null) builder.append(", dst_height=").append(dst_height);
      return builder.replace(0, 2, "WindowCropInfo{").append('}').toString();
    }

    /**
     * Mutable counterpart. Fields are public and may be assigned directly or through the chained
     * setters. Each build() makes a new message from the current values.
     */
    public static final class Builder extends Message.Builder<WindowCropInfo, Builder> {
      public Integer src_width;

      public Integer src_height;

      public Integer dst_width;

      public Integer dst_height;

      public Builder src_width(Integer src_width) {
        this.src_width = src_width;
        return this;
      }

      public Builder src_height(Integer src_height) {
        this.src_height = src_height;
        return this;
      }

      public Builder dst_width(Integer dst_width) {
        this.dst_width = dst_width;
        return this;
      }

      public Builder dst_height(Integer dst_height) {
        this.dst_height = dst_height;
        return this;
      }

      /**
       * buildUnknownFields gathers whatever addUnknownField collected during decode, or what
       * newBuilder copied in.
       */
      @Override
      public WindowCropInfo build() {
        return new WindowCropInfo(src_width, src_height, dst_width, dst_height, super.buildUnknownFields());
      }
    }

    /**
     * LENGTH_DELIMITED because an embedded message is framed by a byte length that the parent
     * writes before the body.
     */
    private static final class ProtoAdapter_WindowCropInfo extends ProtoAdapter<WindowCropInfo> {
      public ProtoAdapter_WindowCropInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, WindowCropInfo.class);
      }

      /**
       * Sums the tagged sizes of the non-null fields plus the unknown bytes. For 1920, 1080, 1920,
       * 1080, each value is a 2-byte varint behind a 1-byte key, giving 4 × 3 = 12 bytes.
       */
      @Override
      public int encodedSize(WindowCropInfo value) {
        return (value.src_width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.src_width) : 0)
            + (value.src_height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.src_height) : 0)
            + (value.dst_width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.dst_width) : 0)
            + (value.dst_height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.dst_height) : 0)
            + value.unknownFields().size();
      }

      /**
       * Must write exactly the fields that encodedSize counted, in the same way. The parent writes
       * that size as this message's length prefix, and any mismatch corrupts the framing for every
       * field after it.
       */
      @Override
      public void encode(ProtoWriter writer, WindowCropInfo value) throws IOException {
        if (value.src_width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.src_width);
        if (value.src_height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.src_height);
        if (value.dst_width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.dst_width);
        if (value.dst_height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.dst_height);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * beginMessage returns a token bounding this nested message. nextTag yields -1 at its end,
       * and endMessage must receive the same token. A repeated tag overwrites the earlier value.
       */
      @Override
      public WindowCropInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.src_width(ProtoAdapter.UINT32.decode(reader)); break;
            case 2: builder.src_height(ProtoAdapter.UINT32.decode(reader)); break;
            case 3: builder.dst_width(ProtoAdapter.UINT32.decode(reader)); break;
            case 4: builder.dst_height(ProtoAdapter.UINT32.decode(reader)); break;
            // Unrecognised tag: peekFieldEncoding reports the wire type just read. Its raw adapter
            // consumes the value so the reader stays aligned, and the builder keeps it for
            // re-encoding.
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * None of the fields is marked for redaction, so this only drops unknown fields and keeps
       * every size.
       */
      @Override
      public WindowCropInfo redact(WindowCropInfo value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Groups a file by sub-media type, an unsigned index and an identifying string. No uniqueness or
   * range on index is checked here.
   */
  public static final class FileGroupInfo extends AndroidMessage<FileGroupInfo, FileGroupInfo.Builder> {
    public static final ProtoAdapter<FileGroupInfo> ADAPTER = new ProtoAdapter_FileGroupInfo();

    public static final Parcelable.Creator<FileGroupInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * VIDEO_NORMAL has wire value 0, matching the enum's protobuf default.
     */
    public static final SubMediaType DEFAULT_TYPE = SubMediaType.VIDEO_NORMAL;

    public static final Integer DEFAULT_INDEX = 0;

    public static final String DEFAULT_IDENTIFY = "";

    @WireField(
        tag = 1,
        adapter = "insta360.messages.ExtraMetadata$SubMediaType#ADAPTER"
    )
    public final SubMediaType type;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer index;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String identify;

    /**
     * Delegates with no unknown fields.
     */
    public FileGroupInfo(SubMediaType type, Integer index, String identify) {
      this(type, index, identify, ByteString.EMPTY);
    }

    /**
     * Stores the three values unchecked; null means absent on encode.
     */
    public FileGroupInfo(SubMediaType type, Integer index, String identify, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.index = index;
      this.identify = identify;
    }

    /**
     * The enum comparison is by constant. An unrecognised type number lives in unknown fields, so
     * it still affects equality through the unknown bytes.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FileGroupInfo)) return false;
      FileGroupInfo o = (FileGroupInfo) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(type, o.type)
          && Internal.equals(index, o.index)
          && Internal.equals(identify, o.identify);
    }

    /**
     * Cached hash over the unknown bytes and three fields, as in the outer message.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (index != null ? index.hashCode() : 0);
        result = result * 37 + (identify != null ? identify.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Copies the fields and unknown bytes into a fresh builder.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.type = type;
      builder.index = index;
      builder.identify = identify;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Omits null fields and uses the ", " replace construction.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (type != null) builder.append(", type=").append(type);
      if (index != null) builder.append(", index=").append(index);
      if (identify != null) builder.append(", identify=").append(identify);
      return builder.replace(0, 2, "FileGroupInfo{").append('}').toString();
    }

    /**
     * Mutable builder with chained setters and public fields.
     */
    public static final class Builder extends Message.Builder<FileGroupInfo, Builder> {
      public SubMediaType type;

      public Integer index;

      public String identify;

      public Builder type(SubMediaType type) {
        this.type = type;
        return this;
      }

      public Builder index(Integer index) {
        this.index = index;
        return this;
      }

      public Builder identify(String identify) {
        this.identify = identify;
        return this;
      }

      /**
       * Combines the current fields with collected unknown bytes.
       */
      @Override
      public FileGroupInfo build() {
        return new FileGroupInfo(type, index, identify, super.buildUnknownFields());
      }
    }

    /**
     * Length-delimited codec for the nested group message.
     */
    private static final class ProtoAdapter_FileGroupInfo extends ProtoAdapter<FileGroupInfo> {
      public ProtoAdapter_FileGroupInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, FileGroupInfo.class);
      }

      /**
       * The enum is sized by its numeric value. PHOTO_HDR (4) costs a 1-byte key plus a 1-byte
       * varint = 2 bytes.
       */
      @Override
      public int encodedSize(FileGroupInfo value) {
        return (value.type != null ? SubMediaType.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
            + (value.index != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.index) : 0)
            + (value.identify != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.identify) : 0)
            + value.unknownFields().size();
      }

      /**
       * Write order and null checks mirror encodedSize, which the parent uses as the length
       * prefix.
       */
      @Override
      public void encode(ProtoWriter writer, FileGroupInfo value) throws IOException {
        if (value.type != null) SubMediaType.ADAPTER.encodeWithTag(writer, 1, value.type);
        if (value.index != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.index);
        if (value.identify != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.identify);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads tags until the nested message's end. A repeated tag replaces the earlier value.
       */
      @Override
      public FileGroupInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // For a number outside 0 to 5, EnumAdapter throws EnumConstantNotFoundException. The
            // catch stores it as an unknown VARINT under tag 1, so it re-encodes, and type stays
            // as it was. Reading 9 leaves type null and records (1, VARINT, 9L).
            case 1: {
              try {
                builder.type(SubMediaType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: builder.index(ProtoAdapter.UINT32.decode(reader)); break;
            case 3: builder.identify(ProtoAdapter.STRING.decode(reader)); break;
            // Skips and keeps any other tag so newer data survives a round trip.
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * No field is redacted; only unknown fields are cleared.
       */
      @Override
      public FileGroupInfo redact(FileGroupInfo value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * 媒体子类型
   */
  public enum SubMediaType implements WireEnum {
    /**
     * 普通视频
     */
    VIDEO_NORMAL(0),

    /**
     * 子弹时间视频
     */
    VIDEO_BULLETTIME(1),

    /**
     * 延时视频
     */
    VIDEO_TIMELAPSE(2),

    /**
     * 普通图片
     */
    PHOTO_NORMAL(3),

    /**
     * HDR图片
     */
    PHOTO_HDR(4),

    /**
     * 间隔拍摄图片
     */
    PHOTO_INTERVALSHOOTING(5);

    /**
     * Converts between constants and wire integers through getValue and fromValue.
     */
    public static final ProtoAdapter<SubMediaType> ADAPTER = new ProtoAdapter_SubMediaType();

    /**
     * The wire number for the constant. It matches the ordinal here, but encoding reads this
     * field, so reordering the declarations would not change the wire format.
     */
    private final int value;

    SubMediaType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SubMediaType fromValue(int value) {
      // Returns null for any number outside 0 to 5. During decode the adapter turns that null into
      // EnumConstantNotFoundException, which the message decoders catch.
      switch (value) {
        case 0: return VIDEO_NORMAL;
        case 1: return VIDEO_BULLETTIME;
        case 2: return VIDEO_TIMELAPSE;
        case 3: return PHOTO_NORMAL;
        case 4: return PHOTO_HDR;
        case 5: return PHOTO_INTERVALSHOOTING;
        default: return null;
      }
    }

    /**
     * Number written to the wire for this constant.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * EnumAdapter subclass that defers the number-to-constant lookup to the static fromValue.
     */
    private static final class ProtoAdapter_SubMediaType extends EnumAdapter<SubMediaType> {
      ProtoAdapter_SubMediaType() {
        super(SubMediaType.class);
      }

      /**
       * Delegates so the adapter and callers share one mapping.
       */
      @Override
      protected SubMediaType fromValue(int value) {
        return SubMediaType.fromValue(value);
      }
    }
  }

  /**
   * Pairs a signed 32-bit index with a signed 64-bit timestamp. Negative values are allowed and
   * cost 10 varint bytes each.
   */
  public static final class GyroIndex extends AndroidMessage<GyroIndex, GyroIndex.Builder> {
    public static final ProtoAdapter<GyroIndex> ADAPTER = new ProtoAdapter_GyroIndex();

    public static final Parcelable.Creator<GyroIndex> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Published defaults only; unset fields stay null.
     */
    public static final Integer DEFAULT_INDEX = 0;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer index;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long timestamp;

    /**
     * Delegates with no unknown fields.
     */
    public GyroIndex(Integer index, Long timestamp) {
      this(index, timestamp, ByteString.EMPTY);
    }

    public GyroIndex(Integer index, Long timestamp, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.index = index;
      this.timestamp = timestamp;
    }

    /**
     * Null-safe field comparison plus identical unknown bytes.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GyroIndex)) return false;
      GyroIndex o = (GyroIndex) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(index, o.index)
          && Internal.equals(timestamp, o.timestamp);
    }

    /**
     * Cached hash using the 37-multiplier scheme.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (index != null ? index.hashCode() : 0);
        result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Builder copy including unknown bytes.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.index = index;
      builder.timestamp = timestamp;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Prints only the non-null fields.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (index != null) builder.append(", index=").append(index);
      if (timestamp != null) builder.append(", timestamp=").append(timestamp);
      return builder.replace(0, 2, "GyroIndex{").append('}').toString();
    }

    /**
     * Mutable builder for GyroIndex.
     */
    public static final class Builder extends Message.Builder<GyroIndex, Builder> {
      public Integer index;

      public Long timestamp;

      public Builder index(Integer index) {
        this.index = index;
        return this;
      }

      public Builder timestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
      }

      @Override
      public GyroIndex build() {
        return new GyroIndex(index, timestamp, super.buildUnknownFields());
      }
    }

    /**
     * Length-delimited codec for GyroIndex.
     */
    private static final class ProtoAdapter_GyroIndex extends ProtoAdapter<GyroIndex> {
      public ProtoAdapter_GyroIndex() {
        super(FieldEncoding.LENGTH_DELIMITED, GyroIndex.class);
      }

      /**
       * Index 5 takes key 1 + 1 byte, and timestamp 1000 takes key 1 + 2 bytes (1000 exceeds 127),
       * for 5 bytes in total.
       */
      @Override
      public int encodedSize(GyroIndex value) {
        return (value.index != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.index) : 0)
            + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestamp) : 0)
            + value.unknownFields().size();
      }

      /**
       * Mirrors encodedSize field by field.
       */
      @Override
      public void encode(ProtoWriter writer, GyroIndex value) throws IOException {
        if (value.index != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index);
        if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * The same begin, loop, end pattern as the other nested decoders. A repeated tag keeps the
       * last value.
       */
      @Override
      public GyroIndex decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.index(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Clears unknown fields and keeps both values.
       */
      @Override
      public GyroIndex redact(GyroIndex value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Signed 2D integer pair, reused for both dimension and image_translate in the outer message.
   */
  public static final class Vector2 extends AndroidMessage<Vector2, Vector2.Builder> {
    public static final ProtoAdapter<Vector2> ADAPTER = new ProtoAdapter_Vector2();

    public static final Parcelable.Creator<Vector2> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_X = 0;

    public static final Integer DEFAULT_Y = 0;

    /**
     * Signed INT32; negative coordinates encode as 10-byte varints.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer x;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer y;

    /**
     * Delegates with no unknown fields.
     */
    public Vector2(Integer x, Integer y) {
      this(x, y, ByteString.EMPTY);
    }

    public Vector2(Integer x, Integer y, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.x = x;
      this.y = y;
    }

    /**
     * Both coordinates and the unknown bytes must match.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Vector2)) return false;
      Vector2 o = (Vector2) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(x, o.x)
          && Internal.equals(y, o.y);
    }

    /**
     * Cached hash over the unknown bytes, x and y.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (x != null ? x.hashCode() : 0);
        result = result * 37 + (y != null ? y.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Builder copy including unknown bytes.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.x = x;
      builder.y = y;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Prints only the non-null coordinates.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (x != null) builder.append(", x=").append(x);
      if (y != null) builder.append(", y=").append(y);
      return builder.replace(0, 2, "Vector2{").append('}').toString();
    }

    /**
     * Mutable builder for Vector2.
     */
    public static final class Builder extends Message.Builder<Vector2, Builder> {
      public Integer x;

      public Integer y;

      public Builder x(Integer x) {
        this.x = x;
        return this;
      }

      public Builder y(Integer y) {
        this.y = y;
        return this;
      }

      @Override
      public Vector2 build() {
        return new Vector2(x, y, super.buildUnknownFields());
      }
    }

    /**
     * Length-delimited codec for Vector2.
     */
    private static final class ProtoAdapter_Vector2 extends ProtoAdapter<Vector2> {
      public ProtoAdapter_Vector2() {
        super(FieldEncoding.LENGTH_DELIMITED, Vector2.class);
      }

      /**
       * x = -1 alone costs 1 key byte + 10 varint bytes = 11, while x = 1 costs 2.
       */
      @Override
      public int encodedSize(Vector2 value) {
        return (value.x != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.x) : 0)
            + (value.y != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.y) : 0)
            + value.unknownFields().size();
      }

      /**
       * Mirrors encodedSize, then appends the unknown bytes.
       */
      @Override
      public void encode(ProtoWriter writer, Vector2 value) throws IOException {
        if (value.x != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x);
        if (value.y != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads x and y until the end of the nested message and keeps anything else as unknown.
       */
      @Override
      public Vector2 decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.x(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.y(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * Clears unknown fields and keeps both coordinates.
       */
      @Override
      public Vector2 redact(Vector2 value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * User-chosen processing options: filter names, an opaque euler blob with its enable flag,
   * purple-removal and calibration settings, logo type, and a repeated list of offset-conversion
   * states. Nothing here links euler to euler_enable.
   */
  public static final class ExtraUserOptions extends AndroidMessage<ExtraUserOptions, ExtraUserOptions.Builder> {
    public static final ProtoAdapter<ExtraUserOptions> ADAPTER = new ProtoAdapter_ExtraUserOptions();

    public static final Parcelable.Creator<ExtraUserOptions> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Published defaults that are never applied; unset options stay null.
     */
    public static final String DEFAULT_FILTER = "";

    public static final String DEFAULT_BEFILTER = "";

    public static final ByteString DEFAULT_EULER = ByteString.EMPTY;

    public static final Boolean DEFAULT_RM_PURPLE = false;

    public static final Integer DEFAULT_GYRO_CALIBRATE_MODE = 0;

    public static final Boolean DEFAULT_EULER_ENABLE = false;

    public static final LogoType DEFAULT_LOGO_TYPE = LogoType.UNKNOWN_LOGO_TYPE;

    public static final String DEFAULT_ADJUSTFILTERS = "";

    public static final String DEFAULT_LUT_FILTER = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String filter;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String befilter;

    /**
     * Opaque bytes, stored and written unchanged.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString euler;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean rm_purple;

    /**
     * Plain unsigned integer with no enum, so any value round-trips.
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer gyro_calibrate_mode;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean euler_enable;

    /**
     * Enum under tag 7; unrecognised numbers go to unknown fields.
     */
    @WireField(
        tag = 7,
        adapter = "insta360.messages.ExtraMetadata$ExtraUserOptions$LogoType#ADAPTER"
    )
    public final LogoType logo_type;

    /**
     * The only camelCase field name; its builder setter and toString label use the same spelling.
     */
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adjustFilters;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String lut_filter;

    /**
     * Repeated field. equals, hashCode, toString and the adapter call methods on it without a null
     * check, so a built message needs a non-null list; the Builder starts with an empty one.
     */
    @WireField(
        tag = 10,
        adapter = "insta360.messages.ExtraMetadata$ExtraUserOptions$OffsetConvertState#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<OffsetConvertState> offset_convert_states;

    /**
     * Delegates with no unknown fields.
     */
    public ExtraUserOptions(String filter, String befilter, ByteString euler, Boolean rm_purple,
        Integer gyro_calibrate_mode, Boolean euler_enable, LogoType logo_type, String adjustFilters,
        String lut_filter, List<OffsetConvertState> offset_convert_states) {
      this(filter, befilter, euler, rm_purple, gyro_calibrate_mode, euler_enable, logo_type, adjustFilters, lut_filter, offset_convert_states, ByteString.EMPTY);
    }

    public ExtraUserOptions(String filter, String befilter, ByteString euler, Boolean rm_purple,
        Integer gyro_calibrate_mode, Boolean euler_enable, LogoType logo_type, String adjustFilters,
        String lut_filter, List<OffsetConvertState> offset_convert_states,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.filter = filter;
      this.befilter = befilter;
      this.euler = euler;
      this.rm_purple = rm_purple;
      this.gyro_calibrate_mode = gyro_calibrate_mode;
      this.euler_enable = euler_enable;
      this.logo_type = logo_type;
      this.adjustFilters = adjustFilters;
      this.lut_filter = lut_filter;
      // Stores an unmodifiable copy, so later changes to the builder's or caller's list do not
      // reach this message.
      this.offset_convert_states = Internal.immutableCopyOf("offset_convert_states", offset_convert_states);
    }

    /**
     * The list compares with List.equals, so order and duplicates matter: [DivingWater, DivingAir]
     * is not equal to [DivingAir, DivingWater].
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ExtraUserOptions)) return false;
      ExtraUserOptions o = (ExtraUserOptions) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(filter, o.filter)
          && Internal.equals(befilter, o.befilter)
          && Internal.equals(euler, o.euler)
          && Internal.equals(rm_purple, o.rm_purple)
          && Internal.equals(gyro_calibrate_mode, o.gyro_calibrate_mode)
          && Internal.equals(euler_enable, o.euler_enable)
          && Internal.equals(logo_type, o.logo_type)
          && Internal.equals(adjustFilters, o.adjustFilters)
          && Internal.equals(lut_filter, o.lut_filter)
          && offset_convert_states.equals(o.offset_convert_states);
    }

    /**
     * Same cached scheme, but the list's hash is always mixed in, because the list is never null.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (filter != null ? filter.hashCode() : 0);
        result = result * 37 + (befilter != null ? befilter.hashCode() : 0);
        result = result * 37 + (euler != null ? euler.hashCode() : 0);
        result = result * 37 + (rm_purple != null ? rm_purple.hashCode() : 0);
        result = result * 37 + (gyro_calibrate_mode != null ? gyro_calibrate_mode.hashCode() : 0);
        result = result * 37 + (euler_enable != null ? euler_enable.hashCode() : 0);
        result = result * 37 + (logo_type != null ? logo_type.hashCode() : 0);
        result = result * 37 + (adjustFilters != null ? adjustFilters.hashCode() : 0);
        result = result * 37 + (lut_filter != null ? lut_filter.hashCode() : 0);
        result = result * 37 + offset_convert_states.hashCode();
        hashCode = result;
      }
      return result;
    }

    /**
     * copyOf gives the builder its own mutable list, so adding to it leaves this message's list
     * unchanged.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.filter = filter;
      builder.befilter = befilter;
      builder.euler = euler;
      builder.rm_purple = rm_purple;
      builder.gyro_calibrate_mode = gyro_calibrate_mode;
      builder.euler_enable = euler_enable;
      builder.logo_type = logo_type;
      builder.adjustFilters = adjustFilters;
      builder.lut_filter = lut_filter;
      builder.offset_convert_states = Internal.copyOf("offset_convert_states", offset_convert_states);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * An empty list is omitted, just as null scalars are.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (filter != null) builder.append(", filter=").append(filter);
      if (befilter != null) builder.append(", befilter=").append(befilter);
      if (euler != null) builder.append(", euler=").append(euler);
      if (rm_purple != null) builder.append(", rm_purple=").append(rm_purple);
      if (gyro_calibrate_mode != null) builder.append(", gyro_calibrate_mode=").append(gyro_calibrate_mode);
      if (euler_enable != null) builder.append(", euler_enable=").append(euler_enable);
      if (logo_type != null) builder.append(", logo_type=").append(logo_type);
      if (adjustFilters != null) builder.append(", adjustFilters=").append(adjustFilters);
      if (lut_filter != null) builder.append(", lut_filter=").append(lut_filter);
      if (!offset_convert_states.isEmpty()) builder.append(", offset_convert_states=").append(offset_convert_states);
      return builder.replace(0, 2, "ExtraUserOptions{").append('}').toString();
    }

    /**
     * Mutable builder. offset_convert_states is created non-null here, so decode can add elements
     * one at a time.
     */
    public static final class Builder extends Message.Builder<ExtraUserOptions, Builder> {
      public String filter;

      public String befilter;

      public ByteString euler;

      public Boolean rm_purple;

      public Integer gyro_calibrate_mode;

      public Boolean euler_enable;

      public LogoType logo_type;

      public String adjustFilters;

      public String lut_filter;

      public List<OffsetConvertState> offset_convert_states;

      /**
       * Empty mutable list, ready for the decoder's add calls and for build().
       */
      public Builder() {
        offset_convert_states = Internal.newMutableList();
      }

      public Builder filter(String filter) {
        this.filter = filter;
        return this;
      }

      public Builder befilter(String befilter) {
        this.befilter = befilter;
        return this;
      }

      public Builder euler(ByteString euler) {
        this.euler = euler;
        return this;
      }

      public Builder rm_purple(Boolean rm_purple) {
        this.rm_purple = rm_purple;
        return this;
      }

      public Builder gyro_calibrate_mode(Integer gyro_calibrate_mode) {
        this.gyro_calibrate_mode = gyro_calibrate_mode;
        return this;
      }

      public Builder euler_enable(Boolean euler_enable) {
        this.euler_enable = euler_enable;
        return this;
      }

      public Builder logo_type(LogoType logo_type) {
        this.logo_type = logo_type;
        return this;
      }

      public Builder adjustFilters(String adjustFilters) {
        this.adjustFilters = adjustFilters;
        return this;
      }

      public Builder lut_filter(String lut_filter) {
        this.lut_filter = lut_filter;
        return this;
      }

      /**
       * Rejects null elements before storing. The list itself is stored without copying, so later
       * edits by the caller show up until build() copies it.
       */
      public Builder offset_convert_states(List<OffsetConvertState> offset_convert_states) {
        Internal.checkElementsNotNull(offset_convert_states);
        this.offset_convert_states = offset_convert_states;
        return this;
      }

      /**
       * The constructor makes the unmodifiable copy of the current list.
       */
      @Override
      public ExtraUserOptions build() {
        return new ExtraUserOptions(filter, befilter, euler, rm_purple, gyro_calibrate_mode, euler_enable, logo_type, adjustFilters, lut_filter, offset_convert_states, super.buildUnknownFields());
      }
    }

    /**
     * Length-delimited codec for the options message.
     */
    private static final class ProtoAdapter_ExtraUserOptions extends ProtoAdapter<ExtraUserOptions> {
      public ProtoAdapter_ExtraUserOptions() {
        super(FieldEncoding.LENGTH_DELIMITED, ExtraUserOptions.class);
      }

      /**
       * The repeated list is sized per element with no null check. [WaterProof,
       * StitchOptimization] gives two entries of a 1-byte key ((10<<3) = 80) plus a 1-byte value =
       * 4 bytes, and an empty list adds 0.
       */
      @Override
      public int encodedSize(ExtraUserOptions value) {
        return (value.filter != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.filter) : 0)
            + (value.befilter != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.befilter) : 0)
            + (value.euler != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.euler) : 0)
            + (value.rm_purple != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.rm_purple) : 0)
            + (value.gyro_calibrate_mode != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.gyro_calibrate_mode) : 0)
            + (value.euler_enable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.euler_enable) : 0)
            + (value.logo_type != null ? LogoType.ADAPTER.encodedSizeWithTag(7, value.logo_type) : 0)
            + (value.adjustFilters != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.adjustFilters) : 0)
            + (value.lut_filter != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.lut_filter) : 0)
            + OffsetConvertState.ADAPTER.asRepeated().encodedSizeWithTag(10, value.offset_convert_states)
            + value.unknownFields().size();
      }

      /**
       * Fields go out in tag order, the list after tag 9 and the unknown bytes last, matching
       * encodedSize.
       */
      @Override
      public void encode(ProtoWriter writer, ExtraUserOptions value) throws IOException {
        if (value.filter != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.filter);
        if (value.befilter != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.befilter);
        if (value.euler != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.euler);
        if (value.rm_purple != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.rm_purple);
        if (value.gyro_calibrate_mode != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.gyro_calibrate_mode);
        if (value.euler_enable != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.euler_enable);
        if (value.logo_type != null) LogoType.ADAPTER.encodeWithTag(writer, 7, value.logo_type);
        if (value.adjustFilters != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.adjustFilters);
        if (value.lut_filter != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.lut_filter);
        // Writes each element under its own tag 10; an empty list writes nothing.
        OffsetConvertState.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.offset_convert_states);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Singular tags overwrite earlier values, while tag 10 appends.
       */
      @Override
      public ExtraUserOptions decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.filter(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.befilter(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.euler(ProtoAdapter.BYTES.decode(reader)); break;
            case 4: builder.rm_purple(ProtoAdapter.BOOL.decode(reader)); break;
            case 5: builder.gyro_calibrate_mode(ProtoAdapter.UINT32.decode(reader)); break;
            case 6: builder.euler_enable(ProtoAdapter.BOOL.decode(reader)); break;
            // An unrecognised logo number is kept under tag 7 as an unknown VARINT, and logo_type
            // stays as it was.
            case 7: {
              try {
                builder.logo_type(LogoType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 8: builder.adjustFilters(ProtoAdapter.STRING.decode(reader)); break;
            case 9: builder.lut_filter(ProtoAdapter.STRING.decode(reader)); break;
            // Each occurrence adds one element. An unrecognised number goes to unknown fields,
            // which encode after the list, so input 1, 7, 2 decodes to [DivingWater, DivingAir]
            // and re-encodes as 1, 2, then 7.
            case 10: {
              try {
                builder.offset_convert_states.add(OffsetConvertState.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // Keeps any unrecognised tag for re-encoding.
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      /**
       * No field is redacted; the list and every option are kept and only unknown fields are
       * cleared.
       */
      @Override
      public ExtraUserOptions redact(ExtraUserOptions value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Conversion states with wire values 0 to 3, used only as elements of offset_convert_states.
     */
    public enum OffsetConvertState implements WireEnum {
      WaterProof(0),

      DivingWater(1),

      DivingAir(2),

      StitchOptimization(3);

      /**
       * Adapter used for each list element in encode, encodedSize and decode.
       */
      public static final ProtoAdapter<OffsetConvertState> ADAPTER = new ProtoAdapter_OffsetConvertState();

      /**
       * Wire number, independent of declaration order.
       */
      private final int value;

      OffsetConvertState(int value) {
        this.value = value;
      }

      /**
       * Return the constant for {@code value} or null.
       */
      public static OffsetConvertState fromValue(int value) {
        // Null for anything outside 0 to 3, which the decoder turns into an unknown field.
        switch (value) {
          case 0: return WaterProof;
          case 1: return DivingWater;
          case 2: return DivingAir;
          case 3: return StitchOptimization;
          default: return null;
        }
      }

      /**
       * Number written for this state.
       */
      @Override
      public int getValue() {
        return value;
      }

      /**
       * Adapter that delegates number lookup to the static fromValue.
       */
      private static final class ProtoAdapter_OffsetConvertState extends EnumAdapter<OffsetConvertState> {
        ProtoAdapter_OffsetConvertState() {
          super(OffsetConvertState.class);
        }

        @Override
        protected OffsetConvertState fromValue(int value) {
          return OffsetConvertState.fromValue(value);
        }
      }
    }

    /**
     * Logo setting with wire values 0 to 2. UNKNOWN_LOGO_TYPE is 0 and serves as
     * DEFAULT_LOGO_TYPE.
     */
    public enum LogoType implements WireEnum {
      UNKNOWN_LOGO_TYPE(0),

      NO_LOGO(1),

      INSTA_LOGO(2);

      /**
       * Adapter for tag 7 of the options message.
       */
      public static final ProtoAdapter<LogoType> ADAPTER = new ProtoAdapter_LogoType();

      /**
       * Wire number for this constant.
       */
      private final int value;

      LogoType(int value) {
        this.value = value;
      }

      /**
       * Return the constant for {@code value} or null.
       */
      public static LogoType fromValue(int value) {
        // Null for numbers outside 0 to 2.
        switch (value) {
          case 0: return UNKNOWN_LOGO_TYPE;
          case 1: return NO_LOGO;
          case 2: return INSTA_LOGO;
          default: return null;
        }
      }

      /**
       * Number written for this constant.
       */
      @Override
      public int getValue() {
        return value;
      }

      /**
       * Delegates to the static fromValue.
       */
      private static final class ProtoAdapter_LogoType extends EnumAdapter<LogoType> {
        ProtoAdapter_LogoType() {
          super(LogoType.class);
        }

        @Override
        protected LogoType fromValue(int value) {
          return LogoType.fromValue(value);
        }
      }
    }
  }

  /**
   * HDR processing state with wire values 0 to 2. NOT_HDR (0) is the default.
   */
  public enum HDR_STATE implements WireEnum {
    NOT_HDR(0),

    WAITING_PROCESS(1),

    PROCESSED(2);

    /**
     * Adapter for tag 15 of the outer message.
     */
    public static final ProtoAdapter<HDR_STATE> ADAPTER = new ProtoAdapter_HDR_STATE();

    /**
     * Wire number for this state.
     */
    private final int value;

    HDR_STATE(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static HDR_STATE fromValue(int value) {
      // Null for numbers outside 0 to 2, so the decoder keeps them as unknown.
      switch (value) {
        case 0: return NOT_HDR;
        case 1: return WAITING_PROCESS;
        case 2: return PROCESSED;
        default: return null;
      }
    }

    /**
     * Number written for this state.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Delegates to the static fromValue.
     */
    private static final class ProtoAdapter_HDR_STATE extends EnumAdapter<HDR_STATE> {
      ProtoAdapter_HDR_STATE() {
        super(HDR_STATE.class);
      }

      @Override
      protected HDR_STATE fromValue(int value) {
        return HDR_STATE.fromValue(value);
      }
    }
  }

  /**
   * Capture trigger with wire values 0 to 3. Unknown (0) is the default.
   */
  public enum TriggerSource implements WireEnum {
    Unknown(0),

    CameraButton(1),

    RemoteControl(2),

    USB(3);

    /**
     * Adapter for tag 18 of the outer message.
     */
    public static final ProtoAdapter<TriggerSource> ADAPTER = new ProtoAdapter_TriggerSource();

    /**
     * Wire number for this trigger.
     */
    private final int value;

    TriggerSource(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static TriggerSource fromValue(int value) {
      // Null for numbers outside 0 to 3.
      switch (value) {
        case 0: return Unknown;
        case 1: return CameraButton;
        case 2: return RemoteControl;
        case 3: return USB;
        default: return null;
      }
    }

    /**
     * Number written for this trigger.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Delegates to the static fromValue.
     */
    private static final class ProtoAdapter_TriggerSource extends EnumAdapter<TriggerSource> {
      ProtoAdapter_TriggerSource() {
        super(TriggerSource.class);
      }

      @Override
      protected TriggerSource fromValue(int value) {
        return TriggerSource.fromValue(value);
      }
    }
  }

  /**
   * Every field starts null. Building with nothing set gives a message whose encodedSize is 0, or
   * just the unknown bytes, and whose toString is "ExtraMetadata{}".
   */
  public static final class Builder extends Message.Builder<ExtraMetadata, Builder> {
    public String serial_number;

    public String camera_type;

    public String fw_version;

    public String file_type;

    public String offset;

    public String ip;

    public Long creation_time;

    public Long export_time;

    public Long file_size;

    public Integer total_time;

    public ByteString gps;

    public ByteString orientation;

    public ExtraUserOptions user_options;

    public ByteString gyro;

    public HDR_STATE hdr_state;

    public String hdr_identifier;

    public String original_offset;

    public TriggerSource trigger_source;

    public Vector2 dimension;

    public Integer frame_rate;

    public Vector2 image_translate;

    public String gamma_mode;

    public GyroIndex thumbnail_gyro_index;

    public Long first_frame_timestamp;

    public Double rolling_shutter_time;

    public FileGroupInfo file_group_info;

    public WindowCropInfo window_crop_info;

    public Double gyro_timestamp;

    public Boolean is_has_gyro_timestamp;

    /**
     * Each chained setter only assigns and returns this. Passing null clears the field, and no
     * value is checked.
     */
    public Builder serial_number(String serial_number) {
      this.serial_number = serial_number;
      return this;
    }

    public Builder camera_type(String camera_type) {
      this.camera_type = camera_type;
      return this;
    }

    public Builder fw_version(String fw_version) {
      this.fw_version = fw_version;
      return this;
    }

    public Builder file_type(String file_type) {
      this.file_type = file_type;
      return this;
    }

    public Builder offset(String offset) {
      this.offset = offset;
      return this;
    }

    public Builder ip(String ip) {
      this.ip = ip;
      return this;
    }

    public Builder creation_time(Long creation_time) {
      this.creation_time = creation_time;
      return this;
    }

    public Builder export_time(Long export_time) {
      this.export_time = export_time;
      return this;
    }

    public Builder file_size(Long file_size) {
      this.file_size = file_size;
      return this;
    }

    public Builder total_time(Integer total_time) {
      this.total_time = total_time;
      return this;
    }

    public Builder gps(ByteString gps) {
      this.gps = gps;
      return this;
    }

    public Builder orientation(ByteString orientation) {
      this.orientation = orientation;
      return this;
    }

    public Builder user_options(ExtraUserOptions user_options) {
      this.user_options = user_options;
      return this;
    }

    public Builder gyro(ByteString gyro) {
      this.gyro = gyro;
      return this;
    }

    public Builder hdr_state(HDR_STATE hdr_state) {
      this.hdr_state = hdr_state;
      return this;
    }

    public Builder hdr_identifier(String hdr_identifier) {
      this.hdr_identifier = hdr_identifier;
      return this;
    }

    public Builder original_offset(String original_offset) {
      this.original_offset = original_offset;
      return this;
    }

    public Builder trigger_source(TriggerSource trigger_source) {
      this.trigger_source = trigger_source;
      return this;
    }

    public Builder dimension(Vector2 dimension) {
      this.dimension = dimension;
      return this;
    }

    public Builder frame_rate(Integer frame_rate) {
      this.frame_rate = frame_rate;
      return this;
    }

    public Builder image_translate(Vector2 image_translate) {
      this.image_translate = image_translate;
      return this;
    }

    public Builder gamma_mode(String gamma_mode) {
      this.gamma_mode = gamma_mode;
      return this;
    }

    public Builder thumbnail_gyro_index(GyroIndex thumbnail_gyro_index) {
      this.thumbnail_gyro_index = thumbnail_gyro_index;
      return this;
    }

    public Builder first_frame_timestamp(Long first_frame_timestamp) {
      this.first_frame_timestamp = first_frame_timestamp;
      return this;
    }

    public Builder rolling_shutter_time(Double rolling_shutter_time) {
      this.rolling_shutter_time = rolling_shutter_time;
      return this;
    }

    public Builder file_group_info(FileGroupInfo file_group_info) {
      this.file_group_info = file_group_info;
      return this;
    }

    public Builder window_crop_info(WindowCropInfo window_crop_info) {
      this.window_crop_info = window_crop_info;
      return this;
    }

    public Builder gyro_timestamp(Double gyro_timestamp) {
      this.gyro_timestamp = gyro_timestamp;
      return this;
    }

    public Builder is_has_gyro_timestamp(Boolean is_has_gyro_timestamp) {
      this.is_has_gyro_timestamp = is_has_gyro_timestamp;
      return this;
    }

    /**
     * Passes the fields in constructor order, which is tag order, together with the collected
     * unknown bytes.
     */
    @Override
    public ExtraMetadata build() {
      return new ExtraMetadata(serial_number, camera_type, fw_version, file_type, offset, ip, creation_time, export_time, file_size, total_time, gps, orientation, user_options, gyro, hdr_state, hdr_identifier, original_offset, trigger_source, dimension, frame_rate, image_translate, gamma_mode, thumbnail_gyro_index, first_frame_timestamp, rolling_shutter_time, file_group_info, window_crop_info, gyro_timestamp, is_has_gyro_timestamp, super.buildUnknownFields());
    }
  }

  /**
   * Top-level codec, held in ADAPTER and used by CREATOR for Parcel transfer.
   */
  private static final class ProtoAdapter_ExtraMetadata extends ProtoAdapter<ExtraMetadata> {
    public ProtoAdapter_ExtraMetadata() {
      super(FieldEncoding.LENGTH_DELIMITED, ExtraMetadata.class);
    }

    /**
     * Non-null fields are counted even when they hold a default. serial_number "ABC" costs key 1 +
     * length 1 + 3 = 5 bytes, and creation_time 0 still costs 2. Nested messages add their key,
     * their length varint and their own encodedSize.
     */
    @Override
    public int encodedSize(ExtraMetadata value) {
      return (value.serial_number != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.serial_number) : 0)
          + (value.camera_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.camera_type) : 0)
          + (value.fw_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.fw_version) : 0)
          + (value.file_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.file_type) : 0)
          + (value.offset != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.offset) : 0)
          + (value.ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.ip) : 0)
          + (value.creation_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.creation_time) : 0)
          + (value.export_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.export_time) : 0)
          + (value.file_size != null ? ProtoAdapter.UINT64.encodedSizeWithTag(9, value.file_size) : 0)
          + (value.total_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(10, value.total_time) : 0)
          + (value.gps != null ? ProtoAdapter.BYTES.encodedSizeWithTag(11, value.gps) : 0)
          + (value.orientation != null ? ProtoAdapter.BYTES.encodedSizeWithTag(12, value.orientation) : 0)
          + (value.user_options != null ? ExtraUserOptions.ADAPTER.encodedSizeWithTag(13, value.user_options) : 0)
          + (value.gyro != null ? ProtoAdapter.BYTES.encodedSizeWithTag(14, value.gyro) : 0)
          + (value.hdr_state != null ? HDR_STATE.ADAPTER.encodedSizeWithTag(15, value.hdr_state) : 0)
          + (value.hdr_identifier != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.hdr_identifier) : 0)
          + (value.original_offset != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.original_offset) : 0)
          + (value.trigger_source != null ? TriggerSource.ADAPTER.encodedSizeWithTag(18, value.trigger_source) : 0)
          + (value.dimension != null ? Vector2.ADAPTER.encodedSizeWithTag(19, value.dimension) : 0)
          + (value.frame_rate != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.frame_rate) : 0)
          + (value.image_translate != null ? Vector2.ADAPTER.encodedSizeWithTag(21, value.image_translate) : 0)
          + (value.gamma_mode != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, value.gamma_mode) : 0)
          + (value.thumbnail_gyro_index != null ? GyroIndex.ADAPTER.encodedSizeWithTag(23, value.thumbnail_gyro_index) : 0)
          + (value.first_frame_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(24, value.first_frame_timestamp) : 0)
          + (value.rolling_shutter_time != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(25, value.rolling_shutter_time) : 0)
          + (value.file_group_info != null ? FileGroupInfo.ADAPTER.encodedSizeWithTag(26, value.file_group_info) : 0)
          + (value.window_crop_info != null ? WindowCropInfo.ADAPTER.encodedSizeWithTag(27, value.window_crop_info) : 0)
          + (value.gyro_timestamp != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(28, value.gyro_timestamp) : 0)
          + (value.is_has_gyro_timestamp != null ? ProtoAdapter.BOOL.encodedSizeWithTag(29, value.is_has_gyro_timestamp) : 0)
          + value.unknownFields().size();
    }

    /**
     * Fields are written in tag order under the same null checks as encodedSize. When this message
     * is nested, a parent frames it with that size.
     */
    @Override
    public void encode(ProtoWriter writer, ExtraMetadata value) throws IOException {
      if (value.serial_number != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.serial_number);
      if (value.camera_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.camera_type);
      if (value.fw_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fw_version);
      if (value.file_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.file_type);
      if (value.offset != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.offset);
      if (value.ip != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ip);
      if (value.creation_time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.creation_time);
      if (value.export_time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.export_time);
      if (value.file_size != null) ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.file_size);
      if (value.total_time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.total_time);
      if (value.gps != null) ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.gps);
      if (value.orientation != null) ProtoAdapter.BYTES.encodeWithTag(writer, 12, value.orientation);
      if (value.user_options != null) ExtraUserOptions.ADAPTER.encodeWithTag(writer, 13, value.user_options);
      if (value.gyro != null) ProtoAdapter.BYTES.encodeWithTag(writer, 14, value.gyro);
      if (value.hdr_state != null) HDR_STATE.ADAPTER.encodeWithTag(writer, 15, value.hdr_state);
      if (value.hdr_identifier != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.hdr_identifier);
      if (value.original_offset != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.original_offset);
      if (value.trigger_source != null) TriggerSource.ADAPTER.encodeWithTag(writer, 18, value.trigger_source);
      if (value.dimension != null) Vector2.ADAPTER.encodeWithTag(writer, 19, value.dimension);
      if (value.frame_rate != null) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.frame_rate);
      if (value.image_translate != null) Vector2.ADAPTER.encodeWithTag(writer, 21, value.image_translate);
      if (value.gamma_mode != null) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.gamma_mode);
      if (value.thumbnail_gyro_index != null) GyroIndex.ADAPTER.encodeWithTag(writer, 23, value.thumbnail_gyro_index);
      if (value.first_frame_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 24, value.first_frame_timestamp);
      if (value.rolling_shutter_time != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 25, value.rolling_shutter_time);
      if (value.file_group_info != null) FileGroupInfo.ADAPTER.encodeWithTag(writer, 26, value.file_group_info);
      if (value.window_crop_info != null) WindowCropInfo.ADAPTER.encodeWithTag(writer, 27, value.window_crop_info);
      if (value.gyro_timestamp != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 28, value.gyro_timestamp);
      if (value.is_has_gyro_timestamp != null) ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.is_has_gyro_timestamp);
      // Unknown bytes come last, so after a round trip any unrecognised tags follow all the known
      // ones, whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Loops until nextTag returns -1. Singular fields keep the last value read for their tag, and
     * nested messages are replaced rather than merged.
     */
    @Override
    public ExtraMetadata decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.serial_number(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.camera_type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.fw_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.file_type(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.offset(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.ip(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.creation_time(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.export_time(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.file_size(ProtoAdapter.UINT64.decode(reader)); break;
          case 10: builder.total_time(ProtoAdapter.UINT32.decode(reader)); break;
          case 11: builder.gps(ProtoAdapter.BYTES.decode(reader)); break;
          case 12: builder.orientation(ProtoAdapter.BYTES.decode(reader)); break;
          // The nested adapter opens its own beginMessage and endMessage, limiting it to the
          // length-prefixed bytes of this field.
          case 13: builder.user_options(ExtraUserOptions.ADAPTER.decode(reader)); break;
          case 14: builder.gyro(ProtoAdapter.BYTES.decode(reader)); break;
          // A number outside 0 to 2 is stored as an unknown VARINT under tag 15, so it is
          // re-encoded, and hdr_state is left unchanged.
          case 15: {
            try {
              builder.hdr_state(HDR_STATE.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 16: builder.hdr_identifier(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.original_offset(ProtoAdapter.STRING.decode(reader)); break;
          // The same handling for trigger numbers outside 0 to 3.
          case 18: {
            try {
              builder.trigger_source(TriggerSource.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 19: builder.dimension(Vector2.ADAPTER.decode(reader)); break;
          case 20: builder.frame_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.image_translate(Vector2.ADAPTER.decode(reader)); break;
          case 22: builder.gamma_mode(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.thumbnail_gyro_index(GyroIndex.ADAPTER.decode(reader)); break;
          case 24: builder.first_frame_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 25: builder.rolling_shutter_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 26: builder.file_group_info(FileGroupInfo.ADAPTER.decode(reader)); break;
          case 27: builder.window_crop_info(WindowCropInfo.ADAPTER.decode(reader)); break;
          case 28: builder.gyro_timestamp(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 29: builder.is_has_gyro_timestamp(ProtoAdapter.BOOL.decode(reader)); break;
          // Reads and keeps any other tag with its wire type, so data added later survives a
          // decode and encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage. Skipping it would leave the reader's position
      // wrong.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redaction recurses into each non-null nested message, which only drops their unknown bytes.
     * Strings, times, byte blobs and enums here, ip and gps included, pass through unchanged.
     */
    @Override
    public ExtraMetadata redact(ExtraMetadata value) {
      Builder builder = value.newBuilder();
      if (builder.user_options != null) builder.user_options = ExtraUserOptions.ADAPTER.redact(builder.user_options);
      if (builder.dimension != null) builder.dimension = Vector2.ADAPTER.redact(builder.dimension);
      if (builder.image_translate != null) builder.image_translate = Vector2.ADAPTER.redact(builder.image_translate);
      if (builder.thumbnail_gyro_index != null) builder.thumbnail_gyro_index = GyroIndex.ADAPTER.redact(builder.thumbnail_gyro_index);
      if (builder.file_group_info != null) builder.file_group_info = FileGroupInfo.ADAPTER.redact(builder.file_group_info);
      if (builder.window_crop_info != null) builder.window_crop_info = WindowCropInfo.ADAPTER.redact(builder.window_crop_info);
      // Finally drops this message's own unknown bytes before building the copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
