package com.melsatra.insta360.sdk.render.renderer.model;

import org.rajawali3d.cameras.OrthographicCamera;

/**
 * Base for flat models: the picture lies on planes in the XY plane, seen by an orthographic
 * camera. width and height are the size of the whole flat picture (2:1 for a panorama),
 * planeWidth and planeHeight the size of one plane of it, zoom the scale of a stitched plane.
 */
public abstract class PlanarRenderModel extends RenderModel {

    protected float width = 2f;
    protected float height = 1f;
    protected float planeWidth = 2f;
    protected float planeHeight = 1f;
    protected float zoom = 1f;
    /**
     * 0 unless the loop constructor sets it; PlanarLoopModel offsets its planes by it.
     */
    protected float horizontalNumber;

    public PlanarRenderModel(String id) {
        super(id);
        // An orthographic camera has no perspective, so the flat picture keeps its shape.
        camera = new OrthographicCamera();
        fitCamera();
    }

    public PlanarRenderModel(String id, int layerCount) {
        super(id, layerCount);
        camera = new OrthographicCamera();
        fitCamera();
    }

    /** A loop of planes; horizontalNumber is how far the loop is scrolled, in planes. */
    public PlanarRenderModel(String id, float horizontalNumber) {
        this(id);
        this.horizontalNumber = horizontalNumber;
    }

    public PlanarRenderModel(String id, float width, float height) {
        // this(id) has already fitted the camera to the default 2 by 1. It is fitted again below
        // after the size is set, or it would keep that size.
        this(id);
        this.width = width;
        this.height = height;
        // A single-plane model: the one plane is the whole picture.
        this.planeWidth = width;
        this.planeHeight = height;
        fitCamera();
    }

    private void fitCamera() {
        ((OrthographicCamera) camera).setDstWidthAndHeight(width, height);
        // The camera sits at z 1, in front of the planes, which are never moved off z 0.
        camera.setZ(1);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
