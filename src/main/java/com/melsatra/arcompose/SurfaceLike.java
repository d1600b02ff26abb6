/*
 * Wraps exactly one of three render outputs (an Android Surface, a GlTarget or a DualStreamTarget)
 * behind one type, so callers can pass any of them through a single parameter. Instances come only
 * from createNullableObject. It returns null for null, passes an existing wrapper through
 * unchanged, and otherwise builds a wrapper whose Type tag fixes which field is set. The is*
 * checks, innerObject, typeName and the as* accessors all switch on that tag. isSameObject
 * compares the wrapped objects by reference, not the wrappers.
 */
package com.melsatra.arcompose;

import android.view.Surface;

import com.melsatra.arplayer.DualStreamTarget;
import com.melsatra.arplayer.GlTarget;

public class SurfaceLike {

    /**
     * NONE is only the field default: the constructor always replaces it or throws, so a built
     * instance never reports NONE.
     */
    public enum Type {
        NONE,
        SURFACE,
        GLTARGET,
        DUALSTREAM_TARGET,
    }

    private Type mType = Type.NONE;
    private Surface mSurface;
    private GlTarget mGltarget;
    private DualStreamTarget mDualStreamTarget;

    /**
     * The tag follows the instanceof order, so an object of several supported types gets the first
     * match. Any other type raises a RuntimeException instead of producing an empty wrapper.
     */
    private SurfaceLike(Object obj) {
        if (obj == null) {
            throw new NullPointerException("SurfaceLike don't accept null pointer");
        }

        if (obj instanceof Surface) {
            mSurface = (Surface) obj;
            mType = Type.SURFACE;
        } else if (obj instanceof GlTarget) {
            mGltarget = (GlTarget) obj;
            mType = Type.GLTARGET;
        } else if (obj instanceof DualStreamTarget) {
            mDualStreamTarget = (DualStreamTarget) obj;
            mType = Type.DUALSTREAM_TARGET;
        } else {
            throw new RuntimeException("not a type can wrap to SurfaceLike: " + obj);
        }
    }

    public static SurfaceLike createNullableObject(Object obj) {
        if (obj == null) {
            return null;
        } else  if (obj instanceof SurfaceLike) {
            return (SurfaceLike) obj;
        } else {
            return new SurfaceLike(obj);
        }
    }

    /**
     * True when both are the same reference (including both null), when a wraps b, or when both
     * wrap the same inner object. A null a with a non-null b gives false.
     */
    public static boolean isSameObject(SurfaceLike a, Object b) {
        if (a == b) {
            return true;
        }

        if (b == null) {
            return false;
        }

        if (a != null && a.isSameInnerObject(b)) {
            return true;
        }

        return false;
    }

    private boolean isSameInnerObject(Object obj) {
        if (obj == this) {
            return true;
        }

        // obj is non-null on the path from isSameObject, so the two unset (null) fields of this
        // wrapper cannot match by accident.
        if (obj == mSurface || obj == mGltarget || obj == mDualStreamTarget) {
            return true;
        }

        if (!(obj instanceof SurfaceLike)) {
            return false;
        }

        return innerObject() == ((SurfaceLike) obj).innerObject();
    }

    public Type type() {
        return mType;
    }

    public boolean isSurface() {
        return mType == Type.SURFACE;
    }

    public boolean isGlTarget() {
        return mType == Type.GLTARGET;
    }

    public boolean isDualStreamTarget() {
        return mType == Type.DUALSTREAM_TARGET;
    }

    public Object innerObject() {
        if (mType == Type.SURFACE) {
            return mSurface;
        } else if (mType == Type.GLTARGET) {
            return mGltarget;
        } else if (mType == Type.DUALSTREAM_TARGET) {
            return mDualStreamTarget;
        }
        // Not reached for a constructed instance, since mType is never NONE after the constructor.
        return null;
    }

    public String typeName() {
        if (mType == Type.SURFACE) {
            return "surface";
        } else if (mType == Type.GLTARGET) {
            return "gltarget";
        } else if (mType == Type.DUALSTREAM_TARGET) {
            return "dualstreamtarget";
        } else {
            return "imagereader";
        }
    }

    /**
     * Each as* accessor fails fast, with the actual tag in the message, rather than returning null
     * for a mismatched type.
     */
    public Surface asSurface() {
        if (mType != Type.SURFACE) {
            throw new RuntimeException("SurfaceLike Object type: " + mType);
        }
        return mSurface;
    }

    public GlTarget asGlTarget() {
        if (mType != Type.GLTARGET) {
            throw new RuntimeException("SurfaceLike Object type: " + mType);
        }
        return mGltarget;
    }

    public DualStreamTarget asDualStreamTarget() {
        if (mType != Type.DUALSTREAM_TARGET) {
            throw new RuntimeException("SurfaceLike Object type: " + mType);
        }
        return mDualStreamTarget;
    }

    @Override
    public String toString() {
        if (mType == Type.SURFACE) {
            return "SurfaceLike(Surface: " + mSurface + ")";
        } else if (mType == Type.GLTARGET) {
            return "SurfaceLike(GlTarget: " + mGltarget + ")";
        } else if (mType == Type.DUALSTREAM_TARGET) {
            return "SurfaceLike(DualStreamTarget: " + mDualStreamTarget + ")";
        } else {
            return "Unknown";
        }
    }
}
