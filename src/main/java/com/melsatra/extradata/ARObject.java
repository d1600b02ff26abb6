/*
 * Reads and writes a trailer of camera metadata, gyro samples, thumbnails and exposure-time data
 * stored at the end of a media file, in two layouts: version 2 (a JSON record plus an optional
 * protobuf gyro block) and version 3 (a chain of typed blocks walked backwards from the end). The
 * static create methods pick a DataAccessor from the source string, run parseStream on it, and
 * keep the result in a static cache keyed by that string. parseStream records only where each data
 * block lies; the load and syncParse methods read the bytes later, through a fresh accessor or the
 * open sequential reader. commit rewrites the trailer by truncating the file where the old trailer
 * starts and appending new data. parseStream, the synchronized create, both write methods and
 * commit all take the ARObject class lock, so they run one at a time.
 */
package com.melsatra.extradata;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.algorithm.Offset;
import com.melsatra.extradata.AccessorFactory.AccessorType;
import com.melsatra.extradata.protobuf.ExtraMetadata;
import com.melsatra.extradata.protobuf.PBExtraData;
import com.melsatra.extradata.protobuf.PBGyroData;
import com.melsatra.extradata.protobuf.PBGyroDataType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.ByteString;

/**
 * Parsed values live in the string-keyed store inherited from ExtraData (putInt, getLong,
 * putBoolean and so on), so the key names used here must match those used by the getters and
 * setters there.
 */
public class ARObject extends ExtraData {

    public static final String TAG = "ARObject";

    /**
     * Block type codes read from the type byte of each version-3 block trailer; parseStream
     * dispatches on them and writeV3 writes them. A code not listed here is skipped by its size.
     */
    public static final int TYPE_META_DATA         = 1;
    public static final int TYPE_THUMBNAIL_DATA    = 2;
    public static final int TYPE_GYRO_DATA         = 3;
    public static final int TYPE_EXPOSURE_TIME_DATA    = 4;
    public static final int TYPE_EXT_THUMBNAIL_DATA    = 5;

    /**
     * Instances come only from the static factories and from the scratch object writeV3 builds for
     * re-parsing.
     */
    private ARObject() {
        super();
    }

    /**
     * Held weakly, so cached objects don't pin the context; once it has been collected, openStream
     * hands null to AccessorFactory.
     */
    private WeakReference<Context> contextRef;

    /**
     * Shared by every instance and keyed by the source string (http URL, asset string, Uri string
     * or absolute path). A hit returns the same instance, so all callers share one mutable object.
     * Entries leave only through destroy or through the stale-timestamp check in createFromFile.
     */
    private static HashMap<String, ARObject> instanceCache = new HashMap<>();

    /**
     * One worker thread per object, so the async parse tasks of one object run one at a time, in
     * the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returned by getUrl; set for Uri, file and http sources, but not for asset sources or the
     * empty object.
     */
    private String sourceUrl;
    /**
     * Non-null only between startSequenctialRead and stopSequenctialRead; the sync parse methods
     * reuse it and never close it themselves.
     */
    private DataAccessor sequentialReader;

    /**
     * Passes a null context, so an asset string yields null unless an object for that exact string
     * is already cached.
     */
    public static ARObject create(String url) {
        return create(null, url);
    }

    /**
     * Dispatches on the lowercased prefix: "http" (which also covers https) gives an unparsed URL
     * object, "asset" gives an asset read, and anything else is treated as a file path. A null url
     * gives a fresh empty object that is never cached.
     */
    public static synchronized ARObject create(Context context, String url) {
        if (url == null) {
            return createEmpty();
        }
        if (url.toLowerCase().startsWith("http")) {
            return createFromUrl(url);
        }
        else if (url.toLowerCase().startsWith("asset")) {
            return createFromAsset(context, url);
        }
        else {
            return createFromFile(new File(url));
        }
    }

    /**
     * Reads the trailer through a URI accessor and caches the result under uri.toString(). If
     * parsing throws, the partly filled object is still returned but is not cached, so the next
     * call parses again.
     */
    public static ARObject create(Context context, Uri uri) {
        if (instanceCache.get(uri.toString()) != null) {
            return instanceCache.get(uri.toString());
        }
        if (context == null || uri == null) {
            return null;
        }
        ARObject object = new ARObject();
        object.sourceUrl = uri.toString();
        DataAccessor accessor = null;
        try {
            accessor = AccessorFactory.create(context, uri.toString(), AccessorType.URI);
            accessor.open("r");
            object.putString("url", uri.toString());
            object.putInt("url_type", AccessorType.URI.getCode());
            object.contextRef = new WeakReference<>(context);
            // -1 stands in for the lack of a file timestamp; only createFromFile stores a real
            // lastModified value.
            object.setFileLastModifiedTime(-1);
            // The cache put comes after parsing, so an exception here skips it and leaves no entry
            // behind.
            parseStream(accessor, object);
            instanceCache.put(uri.toString(), object);
        } catch (UnsupportedVersionException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The accessor is closed on every path; the parsed object keeps only positions, and
            // later reads open a new accessor through openStream.
            if (accessor != null) {
                try {
                    accessor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * Same flow as the Uri variant, but with the ASSERT accessor type, the raw url string as the
     * key, and sourceUrl left unset.
     */
    private static ARObject createFromAsset(Context context, String url) {
        if (instanceCache.get(url) != null) {
            return instanceCache.get(url);
        }
        if (context == null || url == null) {
            return null;
        }
        ARObject object = new ARObject();
        DataAccessor accessor = null;
        try {
            accessor = AccessorFactory.create(context, url, AccessorType.ASSERT);
            accessor.open("r");
            object.putString("url", url);
            object.putInt("url_type", AccessorType.ASSERT.getCode());
            object.contextRef = new WeakReference<>(context);
            object.setFileLastModifiedTime(-1);
            parseStream(accessor, object);
            instanceCache.put(url, object);
        } catch (UnsupportedVersionException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (accessor != null) {
                try {
                    accessor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * A cached object is reused only while the file's lastModified still equals the time stored at
     * parse time; otherwise the entry is dropped and the file is parsed again. Example: cached
     * with time 1000 while the file now reports 2000, so the entry is removed and a new object is
     * built and cached.
     */
    private static ARObject createFromFile(File file) {
        if (file != null && file.exists()) {
            if (instanceCache.get(file.getAbsolutePath()) != null) {
                if (file.lastModified() == instanceCache.get(file.getAbsolutePath()).getFileLastModifiedTime()) {
                    return instanceCache.get(file.getAbsolutePath());
                } else {
                    instanceCache.remove(file.getAbsolutePath());
                }
            }
            ARObject object = new ARObject();
            object.sourceUrl = file.getAbsolutePath();
            DataAccessor accessor = null;
            try {
                accessor = AccessorFactory.create(null, file.getAbsolutePath(), AccessorType.FILE);
                accessor.open("r");
                object.putString("url", file.getAbsolutePath());
                object.putInt("url_type", AccessorType.FILE.getCode());
                // Stored so both the cache check above and isFileHasChanged can tell when the file
                // was rewritten on disk.
                object.setFileLastModifiedTime(file.lastModified());
                Log.i("xym", "lastModifiedTime:" + file.lastModified());
                parseStream(accessor, object);
                instanceCache.put(file.getAbsolutePath(), object);
            } catch (UnsupportedVersionException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (accessor != null) {
                    try {
                        accessor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return object;
        }
        // A path that does not exist returns a cached object for it if one is present, otherwise
        // null.
        return instanceCache.get(file.getAbsolutePath()) == null ? null : instanceCache.get(file.getAbsolutePath());
    }

    /**
     * No bytes are read for http sources: the object only records url and type and is cached at
     * once, so has_data is never set by a parse.
     */
    private static ARObject createFromUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        if (instanceCache.get(url) != null) {
            return instanceCache.get(url);
        }
        ARObject object = new ARObject();
        object.sourceUrl = url;
        object.putString("url", url);
        object.putInt("url_type", AccessorType.URL.getCode());
        object.setFileLastModifiedTime(-1);
        instanceCache.put(url, object);
        return object;
    }

    /**
     * Not cached and given no url, so isLocalFile is false and commit refuses to write it.
     */
    private static ARObject createEmpty() {
        ARObject object = new ARObject();
        object.putInt("url_type", AccessorType.URL.getCode());
        object.setFileLastModifiedTime(-1);
        return object;
    }

    /**
     * Finds the trailer from the end of the file, then fills object with the version, the metadata
     * and the position and length of each data block. Only metadata and JSON are decoded here;
     * other payloads are left in the file. Throws IOException when the JSON range or the version-3
     * total size falls outside the file, and UnsupportedVersionException for any version other
     * than 2 or 3.
     */
    private static synchronized ARObject parseStream(DataAccessor accessor, ARObject object) throws UnsupportedVersionException, IOException {
        int uuid1Offset;
        int extraDataVersion;

        String url = object.getString("url");

        Log.i(TAG, "read from file,object:" + object.toString() +";url:" + url);

        long fileLength = accessor.getSize();
        long fileEndPosition = fileLength;

        uuid1Offset = ExtraDataLocator.findUuid1Offset(accessor, fileLength);
        // A negative offset means no trailer was found; has_data false makes isFreshFile true, so
        // a later commit appends instead of replacing.
        if (uuid1Offset < 0) {
            object.putBoolean("has_data", false);
            Log.i(TAG, "read failed,uuid1offset < 0");
            return object;
        }
        // A positive offset moves the logical end back by that many bytes: with a length of 1000
        // and an offset of 10, everything below is read as if the file ended at 990.
        if (uuid1Offset > 0) {
            fileEndPosition = fileLength - uuid1Offset;
        }
        object.putBoolean("has_data", true);

        // The version is read at the logical end and chooses between the two layouts below.
        extraDataVersion = ExtraDataLocator.readTrailerInt(accessor, fileEndPosition);
        if (extraDataVersion == 2) {
            Log.i(TAG, "read AIR Version");
            object.putInt("extra_data_version", 2);

            int data1Length = ExtraDataLocator.readData1Length(accessor, fileEndPosition);

            long uuid1Position = ExtraDataLocator.computeJsonOffset(fileEndPosition, data1Length);
            // Rejects a JSON range that starts before zero or runs past the logical end; for
            // example, an end of 5000 with a length of 6000 throws, and no cache entry is made.
            if (data1Length < 0 || uuid1Position < 0 || uuid1Position + data1Length > fileEndPosition) {
                throw new IOException("invalid json data length:" + data1Length);
            }
            String json = Utils.readString(accessor, uuid1Position, data1Length);
            applyJson(object, json);

            // The gyro block ends just before the JSON and the 40 fixed bytes that follow it: an
            // end of 5000 with a JSON length of 200 gives 4760.
            long uuid2EndPosition = fileEndPosition - 32 - 4 - 4 - data1Length;
            int uuid2StartPosition = ExtraDataLocator.findUuid2Offset(accessor, uuid2EndPosition);
            // A negative result means there is no gyro block; the JSON already applied is kept.
            if (uuid2StartPosition < 0) {
                return object;
            }
            // Shifted back the same way as the first offset, so stray bytes between the gyro block
            // and the JSON are skipped.
            if (uuid2StartPosition > 0) {
                uuid2EndPosition -= uuid2StartPosition;
                Log.e(TAG, "uuid2 offset 不为0!!");
            }

            int data2Length = ExtraDataLocator.readData2Length(accessor, uuid2EndPosition);
            long data2Position = ExtraDataLocator.computeGyroOffset(uuid2EndPosition, data2Length);
            // Unlike a bad JSON length, a bad gyro range only logs and returns, keeping the
            // metadata already read.
            if (data2Length < 0 || data2Position < 0 || data2Position + data2Length > uuid2EndPosition) {
                Log.e(TAG, "invalid gyro data length:" + data2Length);
                return object;
            }
            Log.i("xym", "read ok uuid2offset:" + uuid2StartPosition + " uuid2EndPosition:" + uuid2EndPosition
                    + " data2Length:" + data2Length
                    + " data2Position:" + data2Position);

            putVideoGyroInfo(object, data2Length, data2Position);
        }
        else if (extraDataVersion == 3) {
            Log.i(TAG, "read ONE version");

            object.putInt("extra_data_version", 3);

            int totalSize = ExtraDataLocator.readTotalSize(accessor, fileEndPosition);
            // The total must fit below the logical end, since the first block starts at
            // fileEndPosition - totalSize.
            if (totalSize < 0 || totalSize > fileEndPosition) {
                throw new IOException("invalid total size:" + totalSize);
            }
            object.putInt("total_size", totalSize);
            Log.i("xym", "Total size:" + totalSize + ";fileEndPosition:" + fileEndPosition + ";fileLength:" + fileLength);

            // Blocks occupy the range from fileEndPosition - totalSize up to fileEndPosition - 72;
            // the loop walks down from the top, one block per pass, so the block writeV3 writes
            // last (metadata) is read first. Example: an end of 10000 and a total of 578 give a
            // finish of 9422 and a start of 9928.
            long finishPosition = fileEndPosition - totalSize;
            long readDataPosition = fileEndPosition - 32 - 4 - 4 - 32;
            while (finishPosition < readDataPosition) {
                Log.i("while", "finishPosition:" + finishPosition + " readDataPosition:" + readDataPosition + ";obj:" + object.toString());

                // each block ends with: format (1 byte), type (1 byte), size (4 bytes)
                long constructPosition = readDataPosition - 4 - 1 - 1;
                // Continuing the example, the 6 trailer bytes sit at 9922; a size of 500 puts the
                // payload at 9422, which equals finishPosition and ends the loop.
                byte[] constructByteBuffer = Utils.readByte(accessor, constructPosition, 6);
                int formatN = Utils.toInteger(constructByteBuffer, 0, 1);
                int typeN = Utils.toInteger(constructByteBuffer, 1, 1);
                int sizeN = Utils.toInteger(constructByteBuffer, 2, 4);
                // Stops at a block whose payload would start below finishPosition, such as a size
                // of 600 at 9922 with a finish of 9422; blocks found earlier in the walk are kept.
                if (sizeN < 0 || constructPosition < finishPosition || sizeN > constructPosition - finishPosition) {
                    Log.e(TAG, "invalid block size:" + sizeN + " typeN:" + typeN);
                    break;
                }
                if (typeN == TYPE_META_DATA) {
                    Log.i(TAG, "find metadata");
                    // Metadata is decoded at once, so its fields are set before the caller
                    // continues; the other types only record where their payload lies.
                    readDataPosition = constructPosition - sizeN;
                    readExtraMetadata(accessor, object, sizeN, readDataPosition);
                }
                else if (typeN == TYPE_THUMBNAIL_DATA) {
                    Log.i(TAG, "find thumbnail");
                    readDataPosition = constructPosition - sizeN;
                    putThumbnailInfo(object, sizeN, readDataPosition);
                }
                else if (typeN == TYPE_GYRO_DATA) {
                    Log.i(TAG, "find gyro data");
                    readDataPosition = constructPosition - sizeN;
                    putVideoGyroInfo(object, sizeN, readDataPosition);
                }
                else if (typeN == TYPE_EXPOSURE_TIME_DATA) {
                    Log.i(TAG, "find exposure time");
                    readDataPosition = constructPosition - sizeN;
                    putExposureTimeInfo(object, sizeN, readDataPosition);
                }
                else if (typeN == TYPE_EXT_THUMBNAIL_DATA) {
                    Log.i(TAG, "find ext thumbnail data");
                    readDataPosition = constructPosition - sizeN;
                    putExtThumbnailInfo(object, sizeN, readDataPosition);
                }
                else {
                    Log.i(TAG, "find unsupported data");
                    // Unknown types are still stepped over by their size, so any blocks below them
                    // are still reached.
                    readDataPosition = constructPosition - sizeN;
                }
                Log.i("xym", "sizeN:" + sizeN + " typeN:" + typeN + " formatN:" + formatN);
            }
        }
        else {
            throw new UnsupportedVersionException("unsupport extra data version:" + extraDataVersion + " to decode!!");
        }

        return object;
    }

    /**
     * Copies only the fields present in the decoded message, so absent fields keep whatever the
     * object already held; write relies on this to lay new metadata over a file parsed earlier.
     */
    public static synchronized void readFromExtraMetadata(ExtraMetadata extraMetadata, ARObject object) {
        object.putBoolean("has_has_extra_meta_data", true);

        if (extraMetadata.camera_type != null) {
            object.setCameraType(extraMetadata.camera_type);
        }
        if(extraMetadata.creation_time != null) {
            object.setCreationTime(extraMetadata.creation_time);
        }
        if(extraMetadata.dimension != null && extraMetadata.dimension.x != null && extraMetadata.dimension.y != null) {
            object.setDimension(extraMetadata.dimension.x, extraMetadata.dimension.y);
        }
        if(extraMetadata.export_time != null) {
            object.setExportTime(extraMetadata.export_time);
        }
        if(extraMetadata.file_size != null) {
            object.setFileSize(extraMetadata.file_size);
        }
        if(extraMetadata.file_type != null) {
            object.setFileType(extraMetadata.file_type);
        }
        if(extraMetadata.first_frame_timestamp != null) {
            object.setFirstFrameTimestamp(extraMetadata.first_frame_timestamp);
        }
        if(extraMetadata.frame_rate != null) {
            object.setFrameRate(extraMetadata.frame_rate);
        }
        if(extraMetadata.fw_version != null) {
            object.setFWVersion(extraMetadata.fw_version);
        }
        if(extraMetadata.gamma_mode != null) {
            object.setGammaMode(extraMetadata.gamma_mode);
        }
        if(extraMetadata.gps != null) {
            object.setGps(Gps.create(extraMetadata.gps));
        }

        if(extraMetadata.gyro != null) {
            // The gyro decoding type comes from the camera type string in the same message,
            // through gyroTypeOf.
            object.setGyro(Gyro.create(extraMetadata.gyro, gyroTypeOf(extraMetadata.camera_type)));
        }
        if(extraMetadata.hdr_identifier != null) {
            object.setHDRIdentifier(extraMetadata.hdr_identifier);
        }
        if(extraMetadata.hdr_state != null) {
            // Enum-valued fields are stored as their integer values; bundleToExtraMetadata turns
            // them back with fromValue.
            object.setHDRState(extraMetadata.hdr_state.getValue());
        }
        if(extraMetadata.image_translate != null && extraMetadata.image_translate.x != null && extraMetadata.image_translate.y != null) {
            object.setImageTranslate(extraMetadata.image_translate.x, extraMetadata.image_translate.y);
        }
        if(extraMetadata.ip != null) {
            object.setIp(extraMetadata.ip);
        }
        if(extraMetadata.offset != null) {
            object.setMediaOffset(extraMetadata.offset);
        }
        if(extraMetadata.orientation != null) {
            object.setOrientation(Orientation.create(extraMetadata.orientation));
        }
        if(extraMetadata.original_offset != null) {
            object.setOriginalOffset(extraMetadata.original_offset);
        }
        if(extraMetadata.user_options != null) {
            if(extraMetadata.user_options.filter != null) {
                object.setFilter(extraMetadata.user_options.filter);
            }
            if(extraMetadata.user_options.befilter != null) {
                object.setBeFilter(extraMetadata.user_options.befilter);
            }
            if(extraMetadata.user_options.euler != null) {
                object.setEuler(Euler.create(extraMetadata.user_options.euler));
            }
            if(extraMetadata.user_options.rm_purple != null) {
                object.setRmPurple(extraMetadata.user_options.rm_purple);
            }
            if(extraMetadata.user_options.gyro_calibrate_mode != null) {
                object.setGyroCalibrateMode(extraMetadata.user_options.gyro_calibrate_mode);
            }
            if(extraMetadata.user_options.euler_enable != null) {
                object.setEulerEnabled(extraMetadata.user_options.euler_enable);
            }
            if(extraMetadata.user_options.logo_type != null) {
                object.setLogoType(extraMetadata.user_options.logo_type.getValue());
            }
            if(extraMetadata.user_options.adjustFilters != null) {
                object.setAdjustFilters(extraMetadata.user_options.adjustFilters);
            }
            if(extraMetadata.user_options.lut_filter != null) {
                object.setLutFilter(extraMetadata.user_options.lut_filter);
            }
            if(extraMetadata.user_options.offset_convert_states != null) {
                object.setOffsetConvertStates(extraMetadata.user_options.offset_convert_states);
            }
        }
        if(extraMetadata.serial_number != null) {
            object.setSerialNumber(extraMetadata.serial_number);
        }
        if(extraMetadata.total_time != null) {
            object.setTotalTime(extraMetadata.total_time);
        }
        if(extraMetadata.trigger_source != null) {
            object.setTriggerSource(extraMetadata.trigger_source.getValue());
        }
        if (extraMetadata.thumbnail_gyro_index != null) {
            if (extraMetadata.thumbnail_gyro_index.index != null) {
                object.setThumbGyroIndex(extraMetadata.thumbnail_gyro_index.index);
            }
            if (extraMetadata.thumbnail_gyro_index.timestamp != null) {
                object.setThumbGyroTimestamp(extraMetadata.thumbnail_gyro_index.timestamp);
            }
        }
        if (extraMetadata.rolling_shutter_time != null) {
            object.setRollShutterTime(extraMetadata.rolling_shutter_time);
        }

        if (extraMetadata.file_group_info != null) {
            if (extraMetadata.file_group_info.type != null) {
                object.setSubMediaType(extraMetadata.file_group_info.type.getValue());
            }
            if (extraMetadata.file_group_info.index != null) {
                object.setFileGroupIndex(extraMetadata.file_group_info.index);
            }
            if (extraMetadata.file_group_info.identify != null) {
                object.setFileGroupIdentify(extraMetadata.file_group_info.identify);
            }
        }

        if (extraMetadata.window_crop_info != null) {
            object.setWindowCropInfo(extraMetadata.window_crop_info);
        }

        if (extraMetadata.gyro_timestamp != null) {
            object.setGyroTimestamp(extraMetadata.gyro_timestamp);
        }

        if (extraMetadata.is_has_gyro_timestamp != null) {
            object.setIsHasGyroTimestamp(extraMetadata.is_has_gyro_timestamp);
        }
    }

    /**
     * The "one2" test runs first, because any string containing "one2" also contains "one". Such
     * cameras map to ONEX, and the remaining "one" cameras map to ONE.
     */
    private static Gyro.GyroType gyroTypeOf(String cameraType) {
        // A missing camera type is handled like any type that matches neither test.
        if (cameraType == null) {
            return Gyro.GyroType.AIR;
        }
        if (cameraType.toLowerCase().contains("one2")) {
            return Gyro.GyroType.ONEX;
        }
        else if (cameraType.toLowerCase().contains("one")) {
            return Gyro.GyroType.ONE;
        }
        else {
            return Gyro.GyroType.AIR;
        }
    }

    /**
     * Builds an ExtraMetadata message from the object's getters, the reverse of
     * readFromExtraMetadata. The dimension and translate vectors are included only when their
     * getters return arrays; the user-options and file-group sub-messages are always built,
     * whether or not their fields are set. Gps, gyro, orientation and euler are embedded through
     * their own toByteString.
     */
    public static synchronized ExtraMetadata bundleToExtraMetadata(ARObject arObject) {
        ExtraMetadata.Vector2 vec2_dim = null;
        int[] dim = arObject.getDimension();
        if (dim != null) {
            vec2_dim = new ExtraMetadata.Vector2.Builder()
                    .x(dim[0])
                    .y(dim[1])
                    .build();
        }

        ExtraMetadata.Vector2 vec2_im_translate = null;
        int[] im_trans = arObject.getImageTranslate();
        if (im_trans != null) {
            vec2_im_translate = new ExtraMetadata.Vector2.Builder()
                    .x(im_trans[0])
                    .y(im_trans[1])
                    .build();
        }

        ExtraMetadata.ExtraUserOptions user_options = new ExtraMetadata.ExtraUserOptions.Builder()
                .filter(arObject.getFilter())
                .befilter(arObject.getBeFilter())
                .euler(arObject.getEuler() != null ? arObject.getEuler().toByteString() : null)
                .rm_purple(arObject.isRmPurple())
                .gyro_calibrate_mode(arObject.getGyroCalibrateMode())
                .euler_enable(arObject.isEulerEnabled())
                .logo_type(ExtraMetadata.ExtraUserOptions.LogoType.fromValue(arObject.getLogoType()))
                .adjustFilters(arObject.getAdjustFilters())
                .lut_filter(arObject.getLutFilter())
                .offset_convert_states(arObject.getOffsetConvertStates())
                .build();

        ExtraMetadata.FileGroupInfo fileGroupInfo = new ExtraMetadata.FileGroupInfo.Builder()
                .type(ExtraMetadata.SubMediaType.fromValue(arObject.getSubMediaType()))
                .index(arObject.getFileGroupIndex())
                .identify(arObject.getFileGroupIdentify())
                .build();

        return new ExtraMetadata.Builder()
                .camera_type(arObject.getCameraType())
                .creation_time(arObject.getCreationTime())
                .dimension(vec2_dim)
                .export_time(arObject.getExportTime())
                .file_size(arObject.getFileSize())
                .file_type(arObject.getFileType())
                .first_frame_timestamp(arObject.getFirstFrameTimestamp())
                .frame_rate(arObject.getFrameRate())
                .fw_version(arObject.getFWVersion())
                .gamma_mode(arObject.getGammaMode())
                .gps(arObject.getGps() != null ? arObject.getGps().toByteString() : null)
                .gyro(arObject.getGyro() != null ? arObject.getGyro().toByteString() : null)
                .hdr_identifier(arObject.getHDRIdentifier())
                .hdr_state(ExtraMetadata.HDR_STATE.fromValue(arObject.getHDRState()))
                .image_translate(vec2_im_translate)
                .ip(arObject.getIp())
                .offset(arObject.getMediaOffset())
                .orientation(arObject.getOrientation() != null ? arObject.getOrientation().toByteString() : null)
                .original_offset(arObject.getOriginalOffset())
                .user_options(user_options)
                .serial_number(arObject.getSerialNumber())
                .total_time(arObject.getTotalTime())
                .trigger_source(ExtraMetadata.TriggerSource.fromValue(arObject.getTriggerSource()))
                .rolling_shutter_time(arObject.getRollingShutterTime())
                .file_group_info(fileGroupInfo)
                .window_crop_info(arObject.getWindowCropInfo())
                .gyro_timestamp(arObject.getGyroTimestamp())
                .is_has_gyro_timestamp(arObject.getIsHasGyroTimestamp())
                .build();
    }

    /**
     * Prefers gyro bytes already held by thatObj (the object being committed); otherwise it loads
     * them from the file through the scratch object thisObj and then drops them from it. Returns
     * null when neither has any.
     */
    private static ByteString selectVideoGyroData(DataAccessor accessor, ARObject thisObj, ARObject thatObj) {
        if (thatObj.getVideoGyroData() != null) {
            return thatObj.getVideoGyroData();
        }
        thisObj.loadVideoGyroBytes(accessor);
        ByteString gyro = thisObj.getVideoGyroData();
        thisObj.releaseVideoGyroData();
        if (gyro != null) {
            return gyro;
        }
        return null;
    }

    /**
     * Unlike the other selectors, this one loads the file's thumbnail first in every case, then
     * prefers thatObj's bytes over it.
     */
    private static ByteString selectThumbnailData(DataAccessor accessor, ARObject thisObj, ARObject thatObj) {
        thisObj.loadThumbnailBytes(accessor);
        ByteString thisThumbnailBytes = thisObj.getThumbnailData();
        ByteString thatThumbnailBytes = thatObj.getThumbnailData();
        thisObj.releaseThumbnailData();
        if (thatThumbnailBytes != null) {
            return thatThumbnailBytes;
        }
        else if (thisThumbnailBytes != null) {
            return thisThumbnailBytes;
        }
        else {
            return null;
        }
    }

    /**
     * Same preference as selectVideoGyroData, but the loaded exposure bytes stay cached on the
     * scratch object.
     */
    private static ByteString selectExposureTimeData(DataAccessor accessor, ARObject thisObj, ARObject thatObj) {
        if (thatObj.getExposureTimeData() != null) {
            return thatObj.getExposureTimeData();
        }
        thisObj.loadExposureTimeBytes(accessor);
        ByteString gyro = thisObj.getExposureTimeData();
        if (gyro != null) {
            return gyro;
        }
        return null;
    }

    /**
     * Same preference as selectVideoGyroData, but the loaded bytes stay cached on the scratch
     * object.
     */
    private static ByteString selectExtThumbnailData(DataAccessor accessor, ARObject thisObj, ARObject thatObj) {
        if (thatObj.getExtThumbnailData() != null) {
            return thatObj.getExtThumbnailData();
        }
        thisObj.loadExtThumbnailBytes(accessor);
        ByteString ext_thumb = thisObj.getExtThumbnailData();
        if (ext_thumb != null) {
            return ext_thumb;
        }
        return null;
    }

    /**
     * Wraps the in-memory gyro fields in the PBExtraData message used by version 2;
     * loadVideoGyroBytes and syncParseVideoGyroData decode the same message through applyGyroData.
     */
    private static byte[] encodeGyroData(ARObject object) {
        PBGyroData gyroData = new PBGyroData.Builder()
                .timeoffset(object.getVideoGyroTimeOffset())
                .isApply(object.isVideoGyroApply())
                .count(object.getVideoGyroCount())
                .type(PBGyroDataType.fromValue(object.getVideoGyroDataType()))
                .gyroData(object.getVideoGyroData())
                .build();
        PBExtraData extraData = new PBExtraData(gyroData);
        byte[] buf = PBExtraData.ADAPTER.encode(extraData);
        return buf;
    }

    /**
     * New files get version 2; an existing trailer keeps its own version.
     */
    public void commit() {
        commit(2);
    }

    /**
     * Only a file with no trailer takes the requested version: commit(3) on a file already holding
     * a version-2 trailer still writes version 2. Sources other than file or Uri, and non-local
     * urls, are logged and left untouched.
     */
    public void commit(int version) {
        // Locks the same Class object as the static synchronized methods, so a commit can't
        // overlap parseStream, create or write.
        synchronized (this.getClass()) {
            if(!isLocalFile()) {
                Log.e("error", "url:" + getString("url") + " can't commit!");
                return;
            }
            if(!isWritableFile()) {
                Log.e("error", "url:" + getString("url") + " can't commit!");
                return;
            }
            if(isFreshFile()) {
                putInt("extra_data_version", version);
            }
            if (getExtraDataVersion() == 2) {
                writeV2();
            }
            else if (getExtraDataVersion() == 3) {
                writeV3();
            }
            else {
                Log.e("error", "extra data version:" + getExtraDataVersion() + " can't commit!");
            }
        }
    }

    /**
     * Rewrites everything from jsonPosition on. A fresh file appends at its current end; otherwise
     * the start of the old JSON is located and everything after it is replaced. When gyro data is
     * present, the gyro block is written first, followed by its length, 8 zero bytes and a marker
     * string, and the JSON record comes last.
     */
    private void writeV2() {
        DataAccessor accessor = null;
        String json;
        long jsonPosition;
        try {
            json = toJson(this);

            if (isFreshFile()) {
                Log.i("xym", "write json data:" + json);
            }

            accessor = openStream();
            accessor.open("rw");

            // Uses the byte length of the JSON in the default charset, so a multi-byte character
            // counts as several bytes; for example "{}" gives 2.
            String jsonLength = Utils.Bytes2HexString(Utils.IntToByteArray(json.getBytes().length));
            String data = json + jsonLength + Utils.Bytes2HexString(VER) + "8db42d694ccc418790edff439fe026bf";
            if (isFreshFile()) {
                jsonPosition = accessor.getSize();
            }
            else {
                jsonPosition = ExtraDataLocator.findJsonDataPosition(accessor);
            }

            if (containsKey("video_gyro_data")) {
                byte[] gyroDataBuf = encodeGyroData(this);
                Log.i("xym", "write gyroDataBuf:" + gyroDataBuf.length);

                long gyroDataPosition;
                if (isFreshFile()) {
                    gyroDataPosition = jsonPosition;
                }
                else {
                    // Reuses the start of the existing gyro block; a result of zero or less falls
                    // back to the JSON start.
                    gyroDataPosition = ExtraDataLocator.findGyroDataPosition(accessor, jsonPosition);
                    if (gyroDataPosition <= 0) {
                        gyroDataPosition = jsonPosition;
                    }
                }

                // Truncating before writing ensures no bytes of the old, possibly longer, trailer
                // remain after the new one.
                accessor.truncate(gyroDataPosition);
                accessor.seek(gyroDataPosition);

                accessor.writeBytes(gyroDataBuf);

                accessor.writeString(Utils.Bytes2HexString(Utils.IntToByteArray(gyroDataBuf.length)));
                accessor.writeBytes(new byte[8]);
                accessor.writeString("9c792b1ac55c40418d36ffb0d1d16b58");
            }
            else {
                accessor.truncate(jsonPosition);
                accessor.seek(jsonPosition);
            }

            accessor.writeString(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (accessor != null) {
                try {
                    accessor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the file again into a scratch object to learn the old total_size and block positions,
     * and gathers each block's bytes (this object's first, the file's otherwise). It then cuts off
     * the old trailer and writes the blocks in a fixed order (ext thumbnail, exposure time, gyro,
     * thumbnail, metadata), followed by the 72-byte trailer. totalSize counts each payload plus 6
     * trailer bytes, and parseStream later uses it to find the first block.
     */
    private void writeV3() {
        DataAccessor accessor = null;
        ARObject object = new ARObject();
        try {
            accessor = openStream();
            accessor.open("rw");
            // Must come before truncation, because the select methods read payloads from positions
            // inside the old trailer.
            parseStream(accessor, object);

            ByteString bytes_videoGyro   = selectVideoGyroData(accessor, object, this);
            ByteString bytes_thumbnail   = selectThumbnailData(accessor, object, this);
            ByteString bytes_ext_thumbnail = selectExtThumbnailData(accessor, object, this);
            ByteString bytes_exposureTime = selectExposureTimeData(accessor, object, this);

            ExtraMetadata extraMetadata = bundleToExtraMetadata(this);
            byte[] bytes_extraMetadata = ExtraMetadata.ADAPTER.encode(extraMetadata);

            int totalSize = 0;

            // The old trailer starts total_size bytes before the current end; truncating there
            // drops every old block.
            long fileEndPosition = accessor.getSize() - object.getInt("total_size");
            accessor.truncate(fileEndPosition);
            accessor.seek(fileEndPosition);

            // Each block is its payload followed by a format byte, a type byte and a 4-byte size,
            // the same 6 bytes parseStream reads backwards.
            if (bytes_ext_thumbnail != null) {
                totalSize += bytes_ext_thumbnail.size();
                totalSize += 1 + 1 + 4;

                accessor.writeBytes(bytes_ext_thumbnail.toByteArray());
                accessor.writeByte(0);
                accessor.writeByte(TYPE_EXT_THUMBNAIL_DATA);
                accessor.writeString(Utils.Bytes2HexString(Utils.IntToByteArray(bytes_ext_thumbnail.size())));
            }

            if (bytes_exposureTime != null) {
                totalSize += bytes_exposureTime.size();
                totalSize += 1 + 1 + 4;

                accessor.writeBytes(bytes_exposureTime.toByteArray());
                accessor.writeByte(0);
                accessor.writeByte(TYPE_EXPOSURE_TIME_DATA);
                accessor.writeString(Utils.Bytes2HexString(Utils.IntToByteArray(bytes_exposureTime.size())));
            }

            if (bytes_videoGyro != null) {
                totalSize += bytes_videoGyro.size();
                totalSize += 1 + 1 + 4;

                accessor.writeString(Utils.Bytes2HexString(bytes_videoGyro.toByteArray()));
                accessor.writeByte(0);
                accessor.writeByte(TYPE_GYRO_DATA);
                accessor.writeString(Utils.Bytes2HexString(Utils.IntToByteArray(bytes_videoGyro.size())));
            }

            if (bytes_thumbnail != null) {
                totalSize += bytes_thumbnail.size();
                totalSize += 1 + 1 + 4;

                byte[] thumbnailBytes = bytes_thumbnail.toByteArray();
                accessor.writeBytes(thumbnailBytes);
                accessor.writeByte(0);
                accessor.writeByte(TYPE_THUMBNAIL_DATA);
                accessor.writeString(Utils.Bytes2HexString(Utils.IntToByteArray(bytes_thumbnail.size())));
            }

            totalSize += bytes_extraMetadata.length;
            totalSize += 1 + 1 + 4;

            accessor.writeBytes(bytes_extraMetadata);
            // Metadata is the only block written with format byte 1; the others use 0.
            accessor.writeByte(1);
            accessor.writeByte(TYPE_META_DATA);
            accessor.writeString(Utils.Bytes2HexString(Utils.IntToByteArray(bytes_extraMetadata.length)));

            // The fixed trailer adds 72 bytes: with only a 500-byte metadata block, totalSize is
            // 500 + 6 + 72 = 578.
            totalSize += 32;
            totalSize += 4;
            totalSize += 4;
            totalSize += 32;

            byte[] reserved = new byte[32];
            accessor.writeBytes(reserved);
            accessor.writeString(Utils.Bytes2HexString(Utils.IntToByteArray(totalSize)));
            accessor.writeString(Utils.Bytes2HexString(VER3));
            accessor.writeString("8db42d694ccc418790edff439fe026bf");
        } catch (UnsupportedVersionException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (accessor != null) {
                try {
                    accessor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Copies getters into the Data fields that applyJson reads back with the same pairing, so a
     * change to one mapping needs the matching change in applyJson.
     */
    private static String toJson(ARObject object) {
        Gson gson = new Gson();

        Data data = new Data();
        data.index = object.getVersion();
        data.name = object.getFileType();
        data.info = new Data.Info();
        data.info.orientation = object.getOrientation();
        data.info.serialNumber = object.getSerialNumber();
        data.info.createTime = object.getCreationTime();
        data.info.exportTime = object.getExportTime();
        data.info.fileName = object.getIp();
        data.info.filePath = object.getCameraType();
        data.info.cameraModel = object.getFWVersion();
        data.info.fwVersion = object.getMediaOffset();
        data.info.gps = object.getGps();
        data.info.gyro = object.getGyro();
        data.extra = new Data.ExtraData();
        data.extra.cameraType = object.getFilter();
        data.extra.filter = object.getBeFilter();
        data.extra.eulerEnabled = object.isRmPurple();
        data.extra.euler = object.getEuler();
        data.extra.gyroEnabled = object.isGyroEnabled();
        data.extra.adjustFilters = object.isEulerEnabled();
        return gson.toJson(data);
    }

    /**
     * The flag is set before parsing and every exception is swallowed, so a malformed JSON still
     * leaves has_has_extra_meta_data true, along with any fields set before the failure.
     */
    private static void applyJson(ARObject object, String jsonText) {
        Log.i(TAG, "Json:" + jsonText);
        try {
            object.putBoolean("has_has_extra_meta_data", true);
            Gson gson = new Gson();
            // If data were null here, the exception it raises is also caught by the handler below.
            Data data = gson.fromJson(jsonText, new TypeToken<Data>(){}.getType());
            object.setVersion(data.index);
            object.setFileType(data.name);
            if (data.info != null) {
                object.setOrientation(data.info.orientation);
                object.setSerialNumber(data.info.serialNumber);
                object.setCreationTime(data.info.createTime);
                object.setExportTime(data.info.exportTime);
                object.setIp(data.info.fileName);
                object.setCameraType(data.info.filePath);
                object.setFWVersion(data.info.cameraModel);
                object.setMediaOffset(data.info.fwVersion);
                object.setGps(data.info.gps);
                object.setGyro(data.info.gyro);
            }
            if (data.extra != null) {
                object.setFilter(data.extra.cameraType);
                object.setBeFilter(data.extra.filter);
                object.setRmPurple(data.extra.eulerEnabled);
                object.setEuler(data.extra.euler);
                object.setGyroEnabled(data.extra.gyroEnabled);
                object.setEulerEnabled(data.extra.adjustFilters);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records only where the gyro payload lies; loadVideoGyroBytes or syncParseVideoGyroData reads
     * it later.
     */
    private static void putVideoGyroInfo(ARObject object, int sizeN, long videoGyroDataStartPosition) {
        object.putBoolean("has_video_gyro_data", true);

        object.putInt("video_gyro_data_length", sizeN);
        object.putLong("video_gyro_data_position", videoGyroDataStartPosition);
    }

    /**
     * Reads the recorded range: version 2 decodes it as PBExtraData, while version 3 keeps the raw
     * bytes and derives the count as length / 56 (5600 bytes give 100). Returns true whenever the
     * flag is set, even if the read fails or the version is neither 2 nor 3.
     */
    private boolean loadVideoGyroBytes(DataAccessor accessor) {
        if (hasVideoGyroData()) {
            int gyroDataLength = getInt("video_gyro_data_length");
            long gyroDataPosition = getLong("video_gyro_data_position");

            try {
                if (getExtraDataVersion() == 2) {
                    Log.i("xym", "gyro data position:" + gyroDataPosition + " gyro data length:" + gyroDataLength);
                    byte[] bufsize = Utils.readByte(accessor, gyroDataPosition, gyroDataLength);
                    Log.i("xym", "read file size:" + accessor.getSize() + " bufsize:" + bufsize.length);

                    PBExtraData extraData = PBExtraData.ADAPTER.decode(bufsize);
                    applyGyroData(extraData);
                    return true;
                }
                else if (getExtraDataVersion() == 3) {
                    Log.i("xym", "gyro data position:" + gyroDataPosition + " gyro data length:" + gyroDataLength);
                    byte[] gyroByteBuffer = Utils.readByte(accessor, gyroDataPosition, gyroDataLength);
                    Log.i("xym", "read file size:" + accessor.getSize() + " gyroByteBuffer:" + gyroByteBuffer.length);

                    setVideoGyroTimeOffset(getFirstFrameTimestamp());
                    // setVideoGyroApply ignores this unless getVersion() is 2; in other cases
                    // isVideoGyroApply derives the same value from the calibrate mode.
                    setVideoGyroApply(getGyroCalibrateMode() != 1);
                    setVideoGyroCount(gyroByteBuffer.length / 56);
                    setVideoGyroData(ByteString.of(gyroByteBuffer));
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Assumes the decoded message carries a gyrodata field with a type; every value in memory is
     * replaced by the decoded one.
     */
    private void applyGyroData(PBExtraData pbExtraData) {
        Log.i("ARObject", "pbExtraData:" + pbExtraData.gyrodata.toString());

        setVideoGyroTimeOffset(pbExtraData.gyrodata.timeoffset);
        setVideoGyroApply(pbExtraData.gyrodata.isApply);
        setVideoGyroCount(pbExtraData.gyrodata.count);
        setVideoGyroDataType(pbExtraData.gyrodata.type.getValue());
        setVideoGyroData(pbExtraData.gyrodata.gyroData);
    }

    /**
     * Records the location only; loadExposureTimeBytes reads it, and only for version 3.
     */
    private static void putExposureTimeInfo(ARObject object, int length, long position) {
        object.putBoolean("has_exposure_time_data", true);
        object.putInt("exposure_time_data_length", length);
        object.putLong("exposure_time_data_position", position);
    }

    /**
     * Returns true whenever the flag is set, though bytes are read only for version 3.
     */
    private boolean loadExposureTimeBytes(DataAccessor accessor) {
        if (hasExposureTimeData()) {
            int length = getInt("exposure_time_data_length");
            long position = getLong("exposure_time_data_position");

            try {
                if (getExtraDataVersion() == 3) {
                    Log.i("xym", "exposure time data position:" + position + " exposure time data length:" + length);
                    byte[] exposureTimeByteBuffer = Utils.readByte(accessor, position, length);
                    Log.i("xym", "read file size:" + accessor.getSize() + " exposureTimeByteBuffer:" + exposureTimeByteBuffer.length);

                    setExposureTimeData(ByteString.of(exposureTimeByteBuffer));
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Records the location only; loadExtThumbnailBytes reads it, and only for version 3.
     */
    private static void putExtThumbnailInfo(ARObject object, int length, long position) {
        object.putBoolean("has_ext_thumbnail_data", true);
        object.putInt("ext_thumbnail_data_length", length);
        object.putLong("ext_thumbnail_data_position", position);
    }

    /**
     * Returns true whenever the flag is set, though bytes are read only for version 3.
     */
    private boolean loadExtThumbnailBytes(DataAccessor accessor) {
        if (hasExtThumbnailData()) {
            int length = getInt("ext_thumbnail_data_length");
            long position = getLong("ext_thumbnail_data_position");

            try {
                if (getExtraDataVersion() == 3) {
                    Log.i("xym", "ext thumbnail data position:" + position + " ext thumbnail data length:" + length);
                    byte[] extThumbnailByteBuffer = Utils.readByte(accessor, position, length);
                    Log.i("xym", "read file size:" + accessor.getSize() + " extThumbnailByteBuffer:" + extThumbnailByteBuffer.length);

                    setExtThumbnailData(ByteString.of(extThumbnailByteBuffer));
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Stored under the video_thumbnail keys that loadThumbnailBytes and syncParseThumbnailData
     * read.
     */
    private static void putThumbnailInfo(ARObject object, int length, long position) {
        object.putBoolean("has_thumbnail_data", true);
        object.putInt("video_thumbnail_length", length);
        object.putLong("video_thumbnail_position", position);
    }

    /**
     * Version 2 returns false even when the flag is set, since version 2 parsing never records a
     * thumbnail block; version 3 returns true even if the read fails.
     */
    private boolean loadThumbnailBytes(DataAccessor accessor) {
        if (hasThumbnailData()) {
            int thumbnailDataLength = getInt("video_thumbnail_length");
            long thumbnailDataPotision = getLong("video_thumbnail_position");

            try {
                if (getExtraDataVersion() == 2) {
                    return false;
                }
                else if (getExtraDataVersion() == 3) {
                    Log.i("xym", "thumbnail data position:" + thumbnailDataPotision + " thumbnail data length:" + thumbnailDataLength);
                    byte[] thumbnailByteBuffer = Utils.readByte(accessor, thumbnailDataPotision, thumbnailDataLength);
                    Log.i("xym", "read file size:" + accessor.getSize() + " thumbnailByteBuffer:" + thumbnailByteBuffer.length);

                    setThumbnailData(ByteString.of(thumbnailByteBuffer));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the whole metadata payload into memory, records its location, and applies the decoded
     * message through readFromExtraMetadata.
     */
    private static void readExtraMetadata(DataAccessor accessor, ARObject object, int length, long extraMetaDataPosition) throws IOException {
        byte[] bytes_extraMetadata = Utils.readByte(accessor, extraMetaDataPosition, length);

        object.putBoolean("has_has_extra_meta_data", true);
        object.putInt("extra_meta_data_length", length);
        object.putLong("extra_meta_data_position", extraMetaDataPosition);

        ExtraMetadata extraMetadata = ExtraMetadata.ADAPTER.decode(bytes_extraMetadata);
        readFromExtraMetadata(extraMetadata, object);
    }

    /**
     * Re-parses the trailer into this object, overwriting the keys that parseStream writes; keys
     * it doesn't touch, such as loaded payload bytes, keep their values.
     */
    public void syncParse() {
        DataAccessor accessor = null;
        try {
            // an open sequential reader is reused as is
            if (sequentialReader != null) {
                accessor = sequentialReader;
            } else {
                accessor = openStream();
                accessor.open("r");
            }
            ARObject object = this;
            parseStream(accessor, object);
        }
        catch (UnsupportedVersionException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Closes only an accessor opened here, never the shared sequential reader.
            if (accessor != null && accessor != sequentialReader) {
                try {
                    accessor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * False when either offset is missing or the media offset is empty; otherwise true only if the
     * two strings differ.
     */
    private boolean isOffsetChanged() {
        String offset = super.getMediaOffset();
        String origFile = super.getOriginalOffset();
        if (origFile == null || offset == null || offset.isEmpty()) {
            return false;
        }
        return !offset.equals(origFile);
    }

    /**
     * Concatenates the rendering settings into one string and hashes it with Md5Hasher, so objects
     * with equal settings get equal ids. Version 2 uses filter, euler, enable flags, offset, gyro
     * and ip; every other version also adds file size and original offset. The gyro part is added
     * only when a gyro is set.
     */
    public String calculateExtraDataStringId() {
        StringBuilder builder = new StringBuilder();
        if (getExtraDataVersion() == 2) {
            builder.append("filter_")
                    .append(getFilter())
                    .append("_befilter_")
                    .append(getBeFilter())
                    .append("_euler_")
                    .append(getEuler().getStringId())
                    .append("_eulerEnabled_")
                    .append(isEulerEnabled())
                    .append("_gyroEnabled_")
                    .append(isGyroEnabled())
                    .append("_rmPurple_")
                    .append(isRmPurple())
                    .append("_offset_")
                    .append(getMediaOffset());
            if (getGyro() != null) {
                builder.append("_gyro_").append(getGyro().getStringId());
            }
            builder.append("_ip_").append(getIp());
        }
        else {
            builder.append("filter_")
                    .append(getFilter())
                    .append("_befilter_")
                    .append(getBeFilter())
                    .append("_euler_")
                    .append(getEuler().getStringId())
                    .append("_eulerEnabled_")
                    .append(isEulerEnabled())
                    .append("_gyroEnabled_")
                    .append(isGyroEnabled())
                    .append("_rmPurple_")
                    .append(isRmPurple())
                    .append("_offset_")
                    .append(getMediaOffset());
            if (getGyro() != null) {
                builder.append("_gyro_").append(getGyro().getStringId());
            }
            builder.append("_ip_")
                    .append(getIp())
                    .append("_fileSize_")
                    .append(getFileSize())
                    .append("_originalOffset_")
                    .append(getOriginalOffset());
        }

        Log.i("xym", "getStringId:" + builder.toString());
        return new Md5Hasher().hash(builder.toString());
    }

    public String getUrl() {
        return sourceUrl;
    }

    /**
     * Rebuilds an accessor from the stored url and url_type; the caller must open it and close it.
     */
    private DataAccessor openStream() {
        String url = getString("url");
        AccessorType type = AccessorType.fromCode(getInt("url_type"));
        return AccessorFactory.create(contextRef != null ? contextRef.get() : null,
                url,
                type);
    }

    /**
     * The conversion depends on ExtraDataChecks: the first model check at high frame rate uses the
     * 120 fps conversion; the second model check with crop info converts by the exact height pair,
     * or without crop info uses mode 8 at mid frame rate; any other case returns the offset
     * unchanged.
     */
    private String convertOffset(String o) {
        if (ExtraDataChecks.isInsta360One(this) && ExtraDataChecks.isHighFrameRate(this)) {
            return Offset.normal2One120fps(o);
        }
        else if (ExtraDataChecks.isInsta360One2(this)) {
            ExtraMetadata.WindowCropInfo window = getWindowCropInfo();
            if (window != null) {
                Integer srcHeight;
                Integer dstHeight;
                // When either height is missing, both are treated as missing and the offset passes
                // through unchanged.
                if (window.src_height == null || window.dst_height == null) {
                    srcHeight = null;
                    dstHeight = null;
                } else {
                    srcHeight = window.src_height;
                    dstHeight = window.dst_height;
                }
                if (srcHeight == null || dstHeight == null) {
                    return o;
                }
                Integer dstMod = null;
                // Only these exact pairs select a mode: 1520 to 1504 gives 8, for example, while
                // any other pair such as 3040 to 3040 leaves the offset unchanged.
                if (srcHeight == 3040 && dstHeight == 2880) {
                    dstMod = 10;
                } else if (srcHeight == 1520 && dstHeight == 1504) {
                    dstMod = 8;
                } else if (srcHeight == 1504 && dstHeight == 1520) {
                    dstMod = 9;
                }

                return dstMod != null ? Offset.convertOffset(dstMod, o) : o;
            }
            // fallback to mode logic
            else if (ExtraDataChecks.isMidFrameRate(this)) {
                return Offset.convertOffset(8, o);
            }
            else {
                return o;
            }
        }
        else {
            return o;
        }
    }



    // ---------------- get methods ----------------- //

    @Override
    public String getMediaOffset() {
        return super.getMediaOffset();
    }

    @Override
    public String getOriginalOffset() {
        return super.getOriginalOffset();
    }

    /**
     * An offset the user has changed (one differing from the original) is returned as stored; an
     * unchanged one is passed through convertOffset.
     */
    public String getOffset() {
        String offset = super.getMediaOffset();
        if (offset == null) {
            return null;
        }
        return isOffsetChanged() ? offset : convertOffset(offset);
    }

    /**
     * Always converted, unlike getOffset, since the original offset is never treated as edited.
     */
    public String getConvertedOriginalOffset() {
        if (super.getOriginalOffset() == null) {
            return null;
        }
        return convertOffset(super.getOriginalOffset());
    }

    public int getVideoGyroMode() {
        return getGyroCalibrateMode();
    }

    /**
     * True when the last parse found no trailer; commit uses this to choose the version and to
     * append at the end of the file.
     */
    public boolean isFreshFile() {
        return !getBoolean("has_data");
    }

    /**
     * The key is set both by version-3 metadata and by version-2 JSON, even when the JSON fails to
     * parse.
     */
    public boolean hasExtraMetaData() {
        return getBoolean("has_has_extra_meta_data");
    }

    public boolean hasVideoGyroData() {
        return getBoolean("has_video_gyro_data");
    }

    public boolean hasThumbnailData() {
        return getBoolean("has_thumbnail_data");
    }

    public boolean hasExtThumbnailData() {
        return getBoolean("has_ext_thumbnail_data");
    }

    public boolean hasExposureTimeData() {
        return getBoolean("has_exposure_time_data");
    }

    // 启动按时间点读取的读取方式
    // 启动后必须调用 stopSequenctialRead 用于关闭文件,否则资源将被锁定
    public boolean startSequenctialRead() {
        // On an open failure the field is reset to null, so the sync methods fall back to opening
        // their own accessor.
        sequentialReader = openStream();
        try {
            sequentialReader.open("r");
        } catch (IOException e) {
            sequentialReader = null;
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 停止按时间点读取的读取方式
    public void stopSequenctialRead() {
        if (sequentialReader != null) {
            try {
                sequentialReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                sequentialReader = null;
            }
        }
    }

    /**
     * The stored position and length are read after any re-parse, so a file changed on disk is
     * read with its current block location.
     */
    public boolean syncParseVideoGyroData() {
        if (!hasVideoGyroData()) {
            return false;
        }
        DataAccessor obj = null;
        try {
            if (sequentialReader != null) {
                obj = sequentialReader;
            } else {
                obj = openStream();
                obj.open("r");
            }
            // The change check runs before the stored position and length are read.
            if (isLocalFile() && isFileHasChanged()) {
                syncParse();
            }
            int gyroDataLength = getInt("video_gyro_data_length");
            long gyroDataPosition = getLong("video_gyro_data_position");
            if (getExtraDataVersion() == 2) {
                Log.i("xym", "gyro data position:" + gyroDataPosition + " gyro data length:" + gyroDataLength);
                byte[] bufsize = Utils.readByte(obj, gyroDataPosition, gyroDataLength);
                Log.i("xym", "read file size:" + obj.getSize() + " bufsize:" + bufsize.length);
                PBExtraData extraData = PBExtraData.ADAPTER.decode(bufsize);
                applyGyroData(extraData);
            }
            else if (getExtraDataVersion() == 3) {
                Log.i("xym", "gyro data position:" + gyroDataPosition + " gyro data length:" + gyroDataLength);
                byte[] gyroByteBuffer = Utils.readByte(obj, gyroDataPosition, gyroDataLength);
                Log.i("xym", "read file size:" + obj.getSize() + " gyroByteBuffer:" + gyroByteBuffer.length);
                // Same version-3 derivation as in loadVideoGyroBytes; the two branches must stay
                // in step.
                setVideoGyroTimeOffset(getFirstFrameTimestamp());
                setVideoGyroApply(getGyroCalibrateMode() != 1);
                setVideoGyroCount(gyroByteBuffer.length / 56);
                setVideoGyroData(ByteString.of(gyroByteBuffer));
            }
        }
        catch (IOException e2) {
            e2.printStackTrace();
        }
        finally {
            if (obj != null && obj != sequentialReader) {
                try {
                    obj.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns false for version 2, which never has a thumbnail block; otherwise returns true after
     * attempting the read, even if it fails.
     */
    public boolean syncParseThumbnailData() {
        if (!hasThumbnailData()) {
            return false;
        }
        DataAccessor obj = null;
        try {
            if (sequentialReader != null) {
                obj = sequentialReader;
            } else {
                obj = openStream();
                obj.open("r");
            }
            if (getExtraDataVersion() == 2) {
                return false;
            }
            else if (getExtraDataVersion() == 3) {
                // Reparses only for local files whose timestamp no longer matches the cached
                // instance.
                if (isLocalFile() && isFileHasChanged()) {
                    syncParse();
                }
                int thumbnailDataLength = getInt("video_thumbnail_length");
                long thumbnailDataPosition = getLong("video_thumbnail_position");
                Log.i("xym", "thumbnail data position:" + thumbnailDataPosition + " thumbnail data length:" + thumbnailDataLength);
                byte[] thumbnailByteBuffer = Utils.readByte(obj, thumbnailDataPosition, thumbnailDataLength);
                Log.i("xym", "read file size:" + obj.getSize() + " thumbnailByteBuffer:" + thumbnailByteBuffer.length);
                setThumbnailData(ByteString.of(thumbnailByteBuffer));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (obj != null && obj != sequentialReader) {
                try {
                    obj.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Re-parses if the file changed, then defers to loadExposureTimeBytes, so only version 3
     * actually reads bytes.
     */
    public boolean syncParseExposureTimeData() {
        if (!hasExposureTimeData()) {
            return false;
        }
        DataAccessor obj = null;
        try {
            if (sequentialReader != null) {
                obj = sequentialReader;
            } else {
                obj = openStream();
                obj.open("r");
            }
            if (isLocalFile() && isFileHasChanged()) {
                syncParse();
            }
            loadExposureTimeBytes(obj);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (obj != null && obj != sequentialReader) {
                try {
                    obj.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Re-parses if the file changed, then defers to loadExtThumbnailBytes, so only version 3
     * actually reads bytes.
     */
    public boolean syncParseExtThumbnailData() {
        if (!hasExtThumbnailData()) {
            return false;
        }
        getInt("ext_thumbnail_data_length");
        getLong("ext_thumbnail_data_position");
        DataAccessor obj = null;
        try {
            if (sequentialReader != null) {
                obj = sequentialReader;
            } else {
                obj = openStream();
                obj.open("r");
            }
            if (isLocalFile() && isFileHasChanged()) {
                syncParse();
            }
            loadExtThumbnailBytes(obj);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (obj != null && obj != sequentialReader) {
                try {
                    obj.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * The callback runs on the executor thread, after the parse has finished, whether or not the
     * parse succeeded.
     */
    public void asyncParse(AsyncCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncParse();
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    /**
     * Queued behind any earlier task on this object's executor, so asyncParse followed by this
     * call reads positions from the fresh parse.
     */
    public void asyncParseVideoGyroData(AsyncCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncParseVideoGyroData();
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    public void asyncParseThumbnailData(AsyncCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncParseThumbnailData();
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    public void asyncParseExposureTimeData(AsyncCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncParseExposureTimeData();
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    public void asyncParseExtThumbnailData(AsyncCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncParseExtThumbnailData();
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    /**
     * Any non-empty url not starting with http counts as local, including asset strings and Uri
     * strings.
     */
    public boolean isLocalFile() {
        String url = getString("url");
        if (TextUtils.isEmpty(url) || url.toLowerCase().startsWith("http")) {
            return false;
        }
        return true;
    }

    public boolean isWritableFile() {
        // only file and uri sources can be written
        int type = getInt("url_type", -1);
        if (type != AccessorType.FILE.getCode() && type != AccessorType.URI.getCode()) {
            return false;
        }
        return true;
    }

    /**
     * Compares the file's lastModified with the cached instance for this url, not with this
     * object; with no cache entry it reports a change, so callers re-parse.
     */
    public boolean isFileHasChanged() {
        String url = getString("url");
        if (instanceCache.get(url) != null) {
            File file = new File(url);
            return file.lastModified() != instanceCache.get(url).getFileLastModifiedTime();
        }
        return true;
    }

    // 释放java层video gyro数据缓存
    public void releaseVideoGyroData() {
        // Removes only the cached bytes; the has_video_gyro_data flag and the stored position
        // stay, so the data can be loaded again.
        remove("video_gyro_data");
    }

    // 释放java层video thumbnail数据缓存
    public void releaseThumbnailData() {
        remove("video_thumbnail_data");
    }

    /**
     * Removes only the first entry holding this exact instance (by identity); the object itself
     * stays usable, and a later create parses a new one.
     */
    public static void destroy(ARObject arObject) {
        Iterator<Map.Entry<String, ARObject>> ite = instanceCache.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry<String, ARObject> entry = ite.next();
            if (entry.getValue() == arObject) {
                ite.remove();
                break;
            }
        }
    }

    @Override
    public boolean isVideoGyroApply() {
        // getVersion is the value stored from the JSON index, not the trailer version; any other
        // value derives apply from calibrate mode 1 meaning off.
        if(getVersion() == 2) {
            return super.isVideoGyroApply();
        }
        return getVideoGyroMode() != 1;
    }

    @Override
    public boolean isGyroEnabled() {
        // Same rule as isVideoGyroApply: any version other than 2 reads gyro enabled from the
        // calibrate mode.
        if(getVersion() == 2) {
            return super.isGyroEnabled();
        }
        return getGyroCalibrateMode() != 1;
    }

    @Override
    public void setGyroEnabled(boolean enable) {
        if (getVersion() == 2) {
            super.setGyroEnabled(enable);
        } else {
            // Maps true to CALIBRATE_MODE_DEFAULT and false to CALIBRATE_MODE_NO, the only mode
            // the getters treat as disabled.
            setGyroCalibrateMode(enable ? 0 : 1);
        }
    }

    public void setVideoGyroMode(int mode) {
        setGyroCalibrateMode(mode);
    }

    /**
     * Keeps the video gyro time offset equal to the first-frame timestamp, which version-3 gyro
     * loading also uses as the offset.
     */
    @Override
    public void setFirstFrameTimestamp(long firstFrameTimestamp) {
        super.setFirstFrameTimestamp(firstFrameTimestamp);
        long gyroTimeOffset = getVideoGyroTimeOffset();
        if (gyroTimeOffset != firstFrameTimestamp) {
            setVideoGyroTimeOffset(firstFrameTimestamp);
        }
    }

    @Override
    public void setVideoGyroApply(boolean apply) {
        // Only version 2 stores the flag; for other versions the getter computes it from the
        // calibrate mode instead.
        if(getVersion() == 2) {
            super.setVideoGyroApply(apply);
        }
    }

    /**
     * Merges new data into a file's trailer: it loads the cached or newly parsed object, pulls
     * existing thumbnail and gyro bytes into memory, lays the decoded metadata over it, replaces
     * any payload passed as non-null, then commits. Any Throwable, including a null metadata
     * array, is logged and not rethrown.
     */
    public static synchronized void write(@NonNull String filePath, byte[] extrametadata, byte[] gyrodata, byte[] thumbnaildata, int version) {
        try {
            if (extrametadata == null) {
                throw new Exception("extrametadata can not be null!");
            }
            ARObject aro = ARObject.create(filePath);
            // Preloading matters for version 3: writeV3 prefers this object's in-memory bytes, so
            // existing payloads survive unless replaced below.
            aro.syncParseThumbnailData();
            aro.syncParseVideoGyroData();
            try {
                if (extrametadata != null) {
                    ExtraMetadata extraMetadata = ExtraMetadata.ADAPTER.decode(extrametadata);
                    ARObject.readFromExtraMetadata(extraMetadata, aro);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (gyrodata != null) {
                // Setting the flag as well as the bytes marks the block as present even when the
                // file had none before.
                aro.putBoolean("has_video_gyro_data", true);
                aro.setVideoGyroData(ByteString.of(gyrodata));
            }
            if (thumbnaildata != null) {
                aro.putBoolean("has_thumbnail_data", true);
                aro.setThumbnailData(ByteString.of(thumbnaildata));
            }
            aro.commit(version);
        } catch (Throwable e) {
            Log.e(TAG, "write buffer failed! " + e.getMessage() + " extrametadata:" + extrametadata + " gyrodata:" + gyrodata + " thumbnaildata:" + thumbnaildata);
            e.printStackTrace();
        }
    }

    /**
     * Same merge as the shorter overload, plus exposure-time and ext-thumbnail payloads; existing
     * ones of those kinds are not preloaded, and writeV3 falls back to reading them from the file.
     */
    public static synchronized void write(@NonNull String filePath, byte[] extrametadata, byte[] gyrodata, byte[] thumbnaildata, byte[] exposureTimedata, byte[] extThumbnaildata, int version) {
        try {
            if (extrametadata == null) {
                throw new Exception("extrametadata can not be null!");
            }
            ARObject aro = ARObject.create(filePath);
            aro.syncParseThumbnailData();
            aro.syncParseVideoGyroData();
            try {
                if (extrametadata != null) {
                    ExtraMetadata extraMetadata = ExtraMetadata.ADAPTER.decode(extrametadata);
                    ARObject.readFromExtraMetadata(extraMetadata, aro);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (gyrodata != null) {
                aro.putBoolean("has_video_gyro_data", true);
                aro.setVideoGyroData(ByteString.of(gyrodata));
            }
            if (thumbnaildata != null) {
                aro.putBoolean("has_thumbnail_data", true);
                aro.setThumbnailData(ByteString.of(thumbnaildata));
            }
            if (exposureTimedata != null) {
                aro.putBoolean("has_exposure_time_data", true);
                aro.setExposureTimeData(ByteString.of(exposureTimedata));
            }
            if (extThumbnaildata != null) {
                aro.putBoolean("has_ext_thumbnail_data", true);
                aro.setExtThumbnailData(ByteString.of(extThumbnaildata));
            }
            aro.commit(version);
        } catch (Throwable e) {
            Log.e(TAG, "write buffer failed! " + e.getMessage() + " extrametadata:" + extrametadata + " gyrodata:" + gyrodata + " thumbnaildata:" + thumbnaildata);
            e.printStackTrace();
        }
    }

    /**
     * Equal to the trailer versions parseStream accepts, 2 and 3.
     */
    public static final int FORMAT_AIR              = 2;
    public static final int FORMAT_ONE              = 3;

    /**
     * Values stored through setGyroCalibrateMode; only CALIBRATE_MODE_NO (1) is treated as gyro
     * off by isGyroEnabled, isVideoGyroApply and version-3 gyro loading.
     */
    public static final int CALIBRATE_MODE_DEFAULT              = 0;
    public static final int CALIBRATE_MODE_NO                   = 1;
    public static final int CALIBRATE_MODE_NORMAL               = 2;
    public static final int CALIBRATE_MODE_REMOVE_YAW           = 3;
    public static final int CALIBRATE_MODE_FOCUS_TO_CAMERA_BASE_ROTATION = 4;
    public static final int CALIBRATE_MODE_DIRECTIONAL                   = 5;
}
