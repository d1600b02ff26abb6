/*
 * Renders each decoded frame of a panoramic source through an Insta360PanoRenderer into a
 * framebuffer supplied by the exporter that drives this TextureFilter. setInput and setTargetSize
 * must be called before init, because init reads mUrls, mSource and the target size to size the
 * surface and set up the source texture. init builds the renderer from ThumbExportParam (strategy,
 * render model and post-processing passes) and draws once. filter then points the renderer at each
 * frame's texture ids, applies the pre-matrix and, when enabled, a gyro post-matrix, and draws
 * again. deinit tears the renderer down and nulls it, so filter must not run after it.
 */
package com.melsatra.insta360.export2.thumb;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.arvmedia.exporter.TextureFilter;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.arutils.utils.BidirectionalGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.GyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.IGyroStabilizerDecoder;
import com.melsatra.insta360.export2.render.FilterParam;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.filter.RajawaliFilterAdapter;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.ShaderPlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalStitchModel;
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.BaseRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.MagicBallStrategy;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.postprocessing.IPostProcessingComponent;
import org.rajawali3d.postprocessing.passes.RenderPass;

public class ThumbExportFilter implements TextureFilter {

    private static final String TAG = "ARVMediaThumbnailCF";
    private ThumbExportParam mExportParam;

    private Context mContext;

    /**
     * Created in init and released in deinit; filter uses it without a null check, so init must
     * have run first.
     */
    private Insta360PanoRenderer mRenderer;
    private ISource mSource;
    /**
     * Created on the first filter call from the first input URL, then reused for every later
     * frame.
     */
    private IGyroStabilizerDecoder mGyroDecoder;

    /**
     * A length of 2 marks dual-stream input, which turns on the secondary texture in init and
     * filter.
     */
    private String[] mUrls;

    /**
     * Surface size passed to onRenderSurfaceSizeChanged; it stays 0 by 0 if setTargetSize is not
     * called before init.
     */
    private int mTargetWidth;
    private int mTargetHeight;

    public ThumbExportFilter(Context context, ThumbExportParam exportParam) {
        this.mContext = context;
        this.mExportParam = exportParam;
    }

    public void setInput(String[] urls){
        this.mUrls = urls;
        // Only the first URL builds the source, whose offset is later copied onto the texture
        // source. urls must be non-empty, or indexing throws.
        mSource = SourceFactory.create(urls[0]);
    }

    public void setTargetSize(int targetWidth, int targetHeight){
        this.mTargetWidth = targetWidth;
        this.mTargetHeight = targetHeight;
    }

    /**
     * The EGL context must already be current on the calling thread, because the GL handle is
     * taken from eglGetCurrentContext. Always returns 0.
     */
    @Override
    public int init(int sourceWidth, int sourceHeight, int laneHeight, int seamlessHeight, boolean isOesTexture, int fbo, boolean isBackSide) {

        mRenderer = createRenderer();
        // Post-processing writes into the exporter's framebuffer rather than the default one.
        mRenderer.getPostProcessingManager().setTargetFb(fbo);

        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLContext currentContext = egl10.eglGetCurrentContext();
        mRenderer.onResume();
        mRenderer.onRenderSurfaceCreated(null, (GL10) currentContext.getGL(), -1, -1);
        // The -1 sizes given to onRenderSurfaceCreated are replaced at once by the real target
        // size.
        mRenderer.onRenderSurfaceSizeChanged((GL10) currentContext.getGL(), mTargetWidth, mTargetHeight);
        // Stands for the decoder's texture of sourceWidth by sourceHeight, and takes the file
        // source's offset so both use the same offset.
        TextureSource textureSource = (TextureSource) SourceFactory.createSourceFromTexture(sourceWidth, sourceHeight);
        if (mSource != null){
            textureSource.updateOffset(mSource.getOffset());
        }

        textureSource.setIsOESTexture(isOesTexture);
        textureSource.setDualStream(mUrls != null && mUrls.length == 2);

        // The seamless worker is set up only for image texture sources, and only when a file
        // source exists; it gets the lane height and the offset.
        if (textureSource.getType() == SOURCE_TYPE.IMAGE && mSource != null){
            mRenderer.getSeamlessWorker().init(sourceWidth, laneHeight, mSource.getOffset());
            mRenderer.getSeamlessWorker().setImageSource((ImageSource) mSource);
        }

        mRenderer.setTextureDirty(textureSource);

        // Only the last post-processing component is flipped for back-side output; when that
        // component is a RenderPass, the model itself is also marked back-sided.
        List<IPostProcessingComponent> components = mRenderer.getPostProcessingManager().getComponents();
        IPostProcessingComponent component = components.get(components.size() - 1);
        component.setRotated(isBackSide);
        if (component instanceof RenderPass){
            mRenderer.getRenderModel().setBackSided(isBackSide);
        }

        // The crop rect shifts the output: left is negated into the X offset and top is used as
        // is. For example, left 100 and top 50 give offsets -100 and 50.
        if (mExportParam.getCropRect() != null){
            mRenderer.getPostProcessingManager().setTargetFbOffsetX(-mExportParam.getCropRect().left);
            mRenderer.getPostProcessingManager().setTargetFbOffsetY(mExportParam.getCropRect().top);
        }

        // One frame is drawn here, then face culling and depth testing are disabled on the shared
        // context; filter does the same after every frame.
        mRenderer.onRenderFrame((GL10) currentContext.getGL());
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        return 0;
    }

    /**
     * Draws one decoded frame by pointing the renderer's texture objects at the frame's GL texture
     * ids, without uploading pixels, so those ids must stay valid for the draw.
     */
    @Override
    public int filter(Frame frame) {

        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLContext currentContext = egl10.eglGetCurrentContext();

        mRenderer.getTextureHolder().getTexture().setTextureId(frame.textureId);
        // The secondary id is set only for dual-stream input with a positive id; otherwise the
        // texture keeps its previous id.
        if (mUrls != null && mUrls.length == 2 && frame.secTextureId > 0) {
            mRenderer.getTextureHolder().getSecondaryTexture().setTextureId(frame.secTextureId);
        }

        Matrix4 preMatrix = mExportParam.getPreMatrix();
        // Applied again on every frame; it is skipped when the Builder never set a pre-matrix,
        // which leaves it null.
        if (preMatrix != null) mRenderer.getRenderModel().setPreMatrix(preMatrix);

        if (mGyroDecoder == null) {
            mGyroDecoder = new BidirectionalGyroStabilizerDecoder(mExportParam.getInputUrl()[0]);
        }

        // Gyro correction needs the needGyro flag and a decoder whose default is applied. rawPtsMs
        // is multiplied by 1000, so 40 ms becomes 40000 µs.
        if (mExportParam.isNeedGyro() && mGyroDecoder != null && mGyroDecoder.isDefaultApplyed()) {
            float[] gyroMatrix = mGyroDecoder.getMatrix(frame.rawPtsMs * 1000L, true);
            if (gyroMatrix != null) {
                // A null matrix for this timestamp leaves the previous post-matrix in place.
                Matrix4 matrix4 = getMatrix(gyroMatrix);
                mRenderer.getRenderModel().setPostMatrix(matrix4);
            }
        }

        mRenderer.onRenderFrame((GL10) currentContext.getGL());

        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        return 0;
    }

    @Override
    public void deinit() {
        // A call before init, or a second call, does nothing because mRenderer is null.
        if (mRenderer != null) {
            mRenderer.onPause();
            mRenderer.onDestroy();
            mRenderer.onRenderSurfaceDestroyed(null);
            mRenderer = null;
        }
    }

    /**
     * Wraps the decoder's float array in a Matrix4 and transposes it before it becomes the
     * post-matrix.
     */
    private Matrix4 getMatrix(float[] gyroMatrix) {
        if(null == gyroMatrix) {
            new Matrix4();
        }
        Matrix4 matrix4 = new Matrix4(gyroMatrix);
        matrix4.transpose();
        return matrix4;
    }

    /**
     * Strategy and model come from the factory methods below. Each FilterParam that yields a
     * filter is appended as a post-processing pass, in list order; a null filter is skipped. The
     * scene background is white.
     */
    private Insta360PanoRenderer createRenderer() {
        Insta360PanoRenderer renderer = new Insta360PanoRenderer(mContext);
        renderer.getSeamlessWorker().setEnabled(mExportParam.useSeamless());
        renderer.init(createRenderEffectStrategy(), null, createRenderModel(renderer), new SingleScreen());

        for (FilterParam filterParam : mExportParam.getFilterParams()) {
            GPUImageFilter filter = filterParam.createFilter(mContext);
            if (filter != null) {
                RajawaliFilterAdapter adapter = new RajawaliFilterAdapter(renderer, filter);
                renderer.getPostProcessingManager().addPass(adapter);
            }
        }
        renderer.getRenderModelScene().setBackgroundColor(Color.parseColor("#ffffff"));
        return renderer;
    }

    /**
     * Non-panoramic sources always get a default FishEyeStrategy. Panoramic sources map
     * PERSPECTIVE, LITTLE_START and MAGIC_BALL to their own strategies, and any other value,
     * FISH_EYE and SLOMO included, to fish-eye. The last three get fov and distance only when both
     * are positive and fall back to defaults otherwise; the perspective strategy takes them as
     * they are, even 0.
     */
    private IRenderEffectStrategy createRenderEffectStrategy() {
        IRenderEffectStrategy strategy;
        int strategyType = mExportParam.getStrategyType();
        double fov = mExportParam.getFov();
        double distance = mExportParam.getDistance();
        Log.i("xxx", "in batch task imp");
        if (mExportParam.isPanaSource()) {

            if (strategyType == ThumbExportParam.STRATEGY_PERSPECTIVE) {

                strategy = new BaseRenderEffectStrategy() {

                    @Override
                    protected void initParams() {
                        mNormalFov = fov;
                        mNormalDistance = distance;
                    }

                    @Override
                    public Quaternion changeDefaultOrientation(Quaternion def) {
                        // An initial orientation set by the caller replaces the strategy's default
                        // one.
                        if (mExportParam.getInitOrientation() != null) {
                            return mExportParam.getInitOrientation();
                        }
                        return super.changeDefaultOrientation(def);
                    }

                };

            } else if (strategyType == ThumbExportParam.STRATEGY_LITTLE_START) {

                if (fov > 0 && distance > 0) {
                    strategy = new LittleStarStrategy(fov, distance,
                            -1, -1, 0);
                } else {
                    strategy = new LittleStarStrategy();
                }

            } else if (strategyType == ThumbExportParam.STRATEGY_MAGIC_BALL) {

                if (fov > 0 && distance > 0) {
                    strategy = new MagicBallStrategy(fov, distance);
                } else {
                    strategy = new MagicBallStrategy();
                }

            } else {

                if (fov > 0 && distance > 0) {
                    strategy = new FishEyeStrategy(fov, distance);
                } else {
                    strategy = new FishEyeStrategy();
                }

            }

        } else {

            strategy = new FishEyeStrategy();

        }
        Log.i("xxx", "fkstrategy:" + strategy.getClass().getName());
        return strategy;
    }

    /**
     * Output that is not panoramic gets a spherical model, stitched when the source has an offset.
     * Panoramic output gets a PlanarModel when stitching is off or there is no offset. Otherwise
     * it gets a stitched planar model, the shader-based one only for a video whose gyro decoder
     * has its default applied. For example, a panoramic image with stitching and an offset gets
     * PlanarStitchModel, because no decoder is created for images.
     */
    private RenderModel createRenderModel(Insta360PanoRenderer renderer) {
        String id = renderer.getId();
        String[] inputUrl = mExportParam.getInputUrl();
        // This source is local to model selection; mSource, used in init, keeps the file's own
        // offset.
        ISource source = SourceFactory.create(inputUrl[0]);

        // A non-empty offset from the param overrides the file's offset, so it can change the
        // hasOffset branches below.
        if (!TextUtils.isEmpty(mExportParam.getOffset())){
            source.updateOffset(mExportParam.getOffset());
        }
        RenderModel renderModel;
        if (!mExportParam.isPanoOutPut()) {

            if (source.hasOffset()) {
                renderModel = new SphericalStitchModel(id);
            } else {
                renderModel = new SphericalModel(id);
            }

        } else if (!mExportParam.isNeedStitch()){

            renderModel = new PlanarModel(id);

        } else {

            if (source.hasOffset()) {

                GyroStabilizerDecoder decoder = null;
                if (source.getType() == SOURCE_TYPE.VIDEO) {
                    decoder = new GyroStabilizerDecoder(mExportParam.getInputUrl()[0]);
                }

                boolean useNew = decoder != null && decoder.isDefaultApplyed();
                if (useNew) {
                    renderModel = new ShaderPlanarStitchModel(renderer.getId());
                } else {
                    renderModel = new PlanarStitchModel(renderer.getId());
                }

            } else {
                renderModel = new PlanarModel(id);
            }
        }
        return renderModel;
    }
}
