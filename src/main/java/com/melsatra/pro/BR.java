/*
 * Integer ids for property names, numbered from 0 in the alphabetical order of the names. Code can
 * refer to a property by one of these constants instead of by its name. Names that carry a 2 or
 * Titan suffix are separate ids, each one position after the name before it.
 */
package com.melsatra.pro;

public class BR {
  /**
   * Under the data binding convention, id 0 stands for every property at once rather than for a
   * single one. It sorts before every named id.
   */
  public static final int _all = 0;

  /**
   * The three aebList variants take 1 to 3 because sorting places suffixed names right after their
   * base name. Adding a name earlier in this order shifts every later value up by one, so a number
   * saved from one build need not match the next.
   */
  public static final int aebList = 1;

  public static final int aebList2 = 2;

  public static final int aebListTitan = 3;

  public static final int aebSelectIndex = 4;

  public static final int aebSelectIndex2 = 5;

  public static final int aebSelectIndexTitan = 6;

  public static final int audioGain = 7;

  public static final int audioType = 8;

  public static final int bitrate = 9;

  public static final int bottomLogoChecked = 10;

  public static final int bracketEv = 11;

  public static final int brightness = 12;

  public static final int contentType = 13;

  public static final int contentTypeSelection = 14;

  public static final int contrast = 15;

  public static final int delayTimerList = 16;

  public static final int delayTimerList2 = 17;

  public static final int delayTimerListTitan = 18;

  public static final int delayTimerSelectIndex = 19;

  public static final int delayTimerSelectIndex2 = 20;

  public static final int delayTimerSelectIndexTitan = 21;

  public static final int ev = 22;

  public static final int fanChecked = 23;

  public static final int fanLevel = 24;

  public static final int flatColorModeChecked = 25;

  public static final int formatSelection = 26;

  public static final int frequency = 27;

  public static final int gyroChecked = 28;

  public static final int hdrEv = 29;

  public static final int info = 30;

  public static final int isoCapList = 31;

  public static final int isoCapSelectIndex = 32;

  public static final int isoList = 33;

  public static final int isoSelectIndex = 34;

  /**
   * Listener variables get ids in the same sequence as plain values. The ids therefore cover
   * callbacks as well as data.
   */
  public static final int itemSelectedListener = 35;

  public static final int ledChecked = 36;

  public static final int liveFramerate = 37;

  public static final int liveStitchBitrate = 38;

  public static final int liveUrl = 39;

  public static final int longShutter = 40;

  public static final int longShutter2 = 41;

  public static final int longShutterTitan = 42;

  public static final int mode = 43;

  public static final int modeIndex = 44;

  public static final int opticalFlowChecked = 45;

  /**
   * previewViewModel (46), viewModel (70) and its variants are numbered by the alphabet alone.
   * Related names do not share neighbouring ids.
   */
  public static final int previewViewModel = 46;

  public static final int progressChangeListener = 47;

  public static final int projectionSelection = 48;

  public static final int rawEnable = 49;

  public static final int realTimeStitchChecked = 50;

  public static final int saturation = 51;

  public static final int saveOriginChecked = 52;

  public static final int saveStitchChecked = 53;

  public static final int setting = 54;

  public static final int sharpness = 55;

  public static final int showLongShutter = 56;

  public static final int shutterList = 57;

  public static final int shutterSelectIndex = 58;

  public static final int singleResolutionSelection = 59;

  public static final int speakerChecked = 60;

  public static final int stitchResolutionSelection = 61;

  public static final int tenBitChecked = 62;

  public static final int tvBracketEvValue = 63;

  public static final int tvEvValue = 64;

  public static final int tvHdrEvValue = 65;

  public static final int videoFragmentChecked = 66;

  public static final int videoInterval = 67;

  public static final int videoSingleLensResolutionSelection = 68;

  public static final int videoStitchResolutionSelection = 69;

  public static final int viewModel = 70;

  public static final int viewModel2 = 71;

  public static final int viewModelTitan = 72;

  public static final int wbList = 73;

  /**
   * This is the highest id. Counting _all, the class holds 75 constants running from 0 to 74 with
   * no gaps.
   */
  public static final int wbSelectIndex = 74;
}
