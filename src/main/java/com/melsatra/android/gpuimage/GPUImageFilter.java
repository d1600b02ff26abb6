package com.melsatra.android.gpuimage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.android.gpuimage.util.MatrixUtils;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Map;
import java.util.Scanner;

/**
 * Base class for GPU image filters
 */
public class GPUImageFilter {

    private int targetFb;

    private int positionBuffer = -1; // VBO to hold vertex pos data
    private int textureCoordBuffer = -1; // VBO to hold tex coord data

    protected int program;
    protected int attribPosition;
    protected int attribTextureCoordinate;
    protected int uniformTexture;
    private int uniformMVPMatrix;

    protected int outputWidth;
    protected int outputHeight;
    protected boolean initialized;

    private final String vertexShader;
    private final String fragmentShader;
    private final LinkedList<Runnable> runOnDrawQueue = new LinkedList<Runnable>();

    private MatrixUtils matrixUtils = new MatrixUtils();

    private boolean rotated = false;
    
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = uMVPMatrix * position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Instantiates a new GPUImageFilter with the given shaders.
     *
     * @param vertexShader   the vertex shader
     * @param fragmentShader the fragment shader
     */

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void setTargetFb(int targetFb) {
        this.targetFb = targetFb;
    }

    public int getTargetFb() {
        return targetFb;
    }

    /**
     * Instantiates a new GPUImageFilter with no parameters
     */
    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    /**
     * On init.
     */
    public final void init() {
        // The rotated branch swaps bottom and top, which flips the Y axis of the output. The
        // camera sits at z=1 looking at the origin.
        if (!rotated) {
            matrixUtils.setProjectOrtho(-1, 1, -1, 1, 1, 100);
        } else {
            matrixUtils.setProjectOrtho(-1, 1, 1, -1, 1, 100);
        }
        matrixUtils.setCamera(0, 0, 1, 0, 0, 0, 0, 1, 0);
        // onInit runs before initialized is set, so subclasses see the flag as true only from
        // onInitialized on.
        onInit();
        initialized = true;
        onInitialized();
    }

    /**
     * Changes only the projection; the camera set in init is kept. Calling this before or after
     * init gives the same projection, because init reads the same flag.
     */
    public void setRotated(boolean yRotated) {
        this.rotated = yRotated;
        Log.i("GPUImageFilter", "yRotated:" + yRotated);
        if (!this.rotated) {
            matrixUtils.setProjectOrtho(-1, 1, -1, 1, 1, 100);
        } else {
            matrixUtils.setProjectOrtho(-1, 1, 1, -1, 1, 100);
        }
    }

    /**
     * Subclasses that override this must call super.onInit first, because they look up their own
     * uniforms in the program built here.
     */
    public void onInit() {
        program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformMVPMatrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        initialized = true;
    }

    public void onInitialized() {
    }

    /**
     * On destroy.
     */
    public final void destroy() {
        // All GL calls here need the GL context current on the calling thread. onDestroy runs
        // after the buffers and program are released.
        initialized = false;
        int[] posBuf = new int[] {positionBuffer};
        GLES20.glDeleteBuffers(1, posBuf, 0);
        positionBuffer = -1;
        int[] coordBuf = new int[] {textureCoordBuffer};
        GLES20.glDeleteBuffers(1, coordBuf, 0);
        textureCoordBuffer = -1;
        GLES20.glDeleteProgram(program);
        onDestroy();
    }

    /**
     * On destroy.
     */
    public void onDestroy() {
    }

    /**
     * On output size changed.
     *
     * @param width  the width
     * @param height the height
     */
    public void onOutputSizeChanged(final int width, final int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * On draw.
     *
     * @param textureId     the input texture, or -1 for none
     * @param cubeBuffer    the cube buffer
     * @param textureBuffer the texture buffer
     */
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer) {
        // The program is bound before the queued tasks run, because those tasks set uniforms and
        // uniforms apply to the program in use.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        // The queue is drained even when not initialized, so tasks queued early are consumed
        // without a draw.
        if (!initialized) {
            return;
        }

        // The VBO is filled only on the first draw. Later changes to cubeBuffer are not uploaded.
        // The size is 4 bytes per float, so 4 vertices of 2 floats give 8 floats, or 32 bytes.
        if (positionBuffer == -1) {
            ((Buffer) cubeBuffer).position(0);
            int[] iA = new int[1];
            GLES20.glGenBuffers(1, iA, 0);
            positionBuffer = iA[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positionBuffer);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * cubeBuffer.remaining(), cubeBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positionBuffer);
        // Two floats per vertex, with a stride of 8 bytes and offset 0 into the bound VBO.
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        GLES20.glEnableVertexAttribArray(attribPosition);

        if (textureCoordBuffer == -1) {
            ((Buffer) textureBuffer).position(0);
            int[] iA = new int[1];
            GLES20.glGenBuffers(1, iA, 0);
            textureCoordBuffer = iA[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureCoordBuffer);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * cubeBuffer.remaining(), textureBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureCoordBuffer);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);

        // A textureId of -1 leaves unit 0 as it is and does not set the sampler.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        // Runs after unit 0 is set up, so subclasses bind their textures on other units. The shown
        // subclasses use unit 3.
        bindExtraTextures();
        GLES20.glUniformMatrix4fv(uniformMVPMatrix, 1, false, matrixUtils.getFinalMatrix(), 0);
        // The first four vertices form a triangle strip, which covers one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attributes are disabled and the buffer unbound, so later GL code does not read from this
        // filter's VBOs.
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    protected void bindExtraTextures() {
    }

    /**
     * Run pending on draw tasks.
     */
    protected void runPendingOnDrawTasks() {
        // Tasks run in the order they were queued, on whatever thread calls onDraw.
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                runOnDrawQueue.removeFirst().run();
            }
        }
    }

    /**
     * Checks if is initialized.
     *
     * @return true, if is initialized
     */
    public boolean isInitialized() {
        return initialized;
    }

    public void putExtras(final Map<String, Object> event) {}

    public void getExtras(final Map<String, Object> event) {}

    /**
     * Gets the output width.
     *
     * @return the output width
     */
    public int getOutputWidth() {
        return outputWidth;
    }

    /**
     * Gets the output height.
     *
     * @return the output height
     */
    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Gets the program.
     *
     * @return the program
     */
    public int getProgram() {
        return program;
    }

    /**
     * Gets the attrib position.
     *
     * @return the attrib position
     */
    public int getAttribPosition() {
        return attribPosition;
    }

    /**
     * Gets the attrib texture coordinate.
     *
     * @return the attrib texture coordinate
     */
    public int getAttribTextureCoordinate() {
        return attribTextureCoordinate;
    }

    /**
     * Gets the uniform texture.
     *
     * @return the uniform texture
     */
    public int getUniformTexture() {
        return uniformTexture;
    }

    /**
     * Sets the integer.
     *
     * @param location the location
     * @param intValue the new integer
     */
    protected void setInteger(final int location, final int intValue) {
        // Uniform setters only queue work; the value reaches GL on the next onDraw after
        // glUseProgram. The location is read when the setter is called, so it must already be
        // looked up.
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    /**
     * Sets the float.
     *
     * @param location   the location
     * @param floatValue the new float
     */
    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                // The array is wrapped, not copied, so its contents at draw time are what gets
                // uploaded.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec3(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    /**
     * Sets the point.
     *
     * @param location the location
     * @param point    the point
     */
    protected void setPoint(final int location, final PointF point) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                // The point's x and y are read when the task runs, not when it is queued.
                float[] vec2 = new float[2];
                vec2[0] = point.x;
                vec2[1] = point.y;

                GLES20.glUniform2fv(location, 1, vec2, 0);
            }
        });
    }

    /**
     * Sets the uniform matrix3f.
     *
     * @param location the location
     * @param mat3      the matrix
     */
    protected void setUniformMatrix3f(final int location, final float[] mat3) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniformMatrix3fv(location, 1, false, mat3, 0);
            }
        });
    }

    /**
     * Sets the uniform matrix4f.
     *
     * @param location the location
     * @param mat4      the matrix
     */
    protected void setUniformMatrix4f(final int location, final float[] mat4) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, mat4, 0);
            }
        });
    }

    /**
     * Run on draw.
     *
     * @param runnable the runnable
     */
    protected void runOnDraw(final Runnable runnable) {
        // Adding is synchronized so other threads can queue values while the GL thread draws.
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }

    /**
     * Load asset shader.
     * @param fileName the asset file name
     * @param context  the context
     * @return the shader source, or an empty string on failure
     */
    public static String loadShader(String fileName, Context context) {
        // On any failure the stack trace is printed and an empty string is returned.
        try {
            AssetManager assetManager = context.getAssets();
            InputStream ims = assetManager.open(fileName);

            String reString = convertStreamToString(ims);
            ims.close();
            return reString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String convertStreamToString(InputStream is) {
        // The "\\A" delimiter matches only the start of input, so next() returns the whole stream.
        // An empty stream yields "".
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
