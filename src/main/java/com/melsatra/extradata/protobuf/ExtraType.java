/*
 * Lists the kinds of extra data with their protobuf integer values. It also supplies a Wire
 * ProtoAdapter that maps wire integers back to constants through fromValue.
 */
package com.melsatra.extradata.protobuf;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ExtraType implements WireEnum {
  EXTRA_TYPE_ALL(0),
  EXTRA_TYPE_METADATA(1), // 元数据
  EXTRA_TYPE_THUMBNAIL(2), // 预览缩略图
  EXTRA_TYPE_GYRO(3), // 陀螺仪数据
  EXTRA_TYPE_EXPOSURE(4), // 曝光参数
  EXTRA_TYPE_EXT_THUMBNAIL(5); // 扩展缩略图

  public static final ProtoAdapter<ExtraType> ADAPTER = new ProtoAdapter_ExtraType();

  /**
   * The protobuf number written on the wire, returned by getValue.
   */
  private final int value;

  ExtraType(int value) {
    this.value = value;
  }

  /**
   * Maps each wire value from 0 to 5 to its constant and returns null for any other value.
   */
  public static ExtraType fromValue(int value) {
    switch (value) {
      case 0: return EXTRA_TYPE_ALL;
      case 1: return EXTRA_TYPE_METADATA;
      case 2: return EXTRA_TYPE_THUMBNAIL;
      case 3: return EXTRA_TYPE_GYRO;
      case 4: return EXTRA_TYPE_EXPOSURE;
      case 5: return EXTRA_TYPE_EXT_THUMBNAIL;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ExtraType extends EnumAdapter<ExtraType> {
    ProtoAdapter_ExtraType() {
      super(ExtraType.class);
    }

    @Override
    protected ExtraType fromValue(int value) {
      return ExtraType.fromValue(value);
    }
  }
}
