/*
 * Draws one colored coordinate axis as line children: a main line from the origin, a perpendicular
 * tick every 100 units and a two-line arrowhead at the far end. The lines are created once, on the
 * first render call, and are then drawn by the base class like any other children. The chosen axis
 * sets both the direction of the lines and their color: red for X, green for Y and blue for Z.
 */
package com.melsatra.insta360.sdk.render.renderer.coord;

import android.graphics.Color;

import java.util.Stack;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Line3D;

public class CoordAxis extends Object3D {

    private String materialName;
    /**
     * Number of 100-unit steps, so the main line runs from 0 to 100 * length along the axis.
     */
    private int length;
    private Vector3.Axis axis;
    private int lineWidth;

    /**
     * Set on the first render so the line children are added only once.
     */
    private boolean built = false;

    public CoordAxis(String materialName, Vector3.Axis axis, int length, int lineWidth){
        this.materialName = materialName;
        this.length = length;
        this.axis = axis;
        this.lineWidth = lineWidth;
    }

    private void buildAxis(){
        {
            Stack<Vector3> bPts = new Stack<Vector3>();
            bPts.add(axisPoint(0));
            bPts.add(axisPoint(100*length));
            Line3D line3D = new Line3D(bPts, lineWidth, axisColor());
            line3D.setDoubleSided(true);
            line3D.setMaterial(new Material(materialName));
            addChild(line3D);
        }

        //每100一个节点，长度为50，方向垂直于坐标轴
        for(int i = 1; i <= length; i++){
            // The last step gets an arrowhead instead of a tick: two lines run from the tip back
            // to 0.7 steps short of it, 25 units to each side. For length 3 the tip is at 300 and
            // both lines end at 230, one at +25 and one at -25.
            if(i == length){
                Stack<Vector3> bPts = new Stack<Vector3>();
                bPts.add(axisPoint(100*i));
                bPts.add(tickPoint(100*(i-0.7), false));
                Line3D line3D = new Line3D(bPts, lineWidth, axisColor());
                line3D.setDoubleSided(true);
                line3D.setMaterial(new Material(materialName));
                addChild(line3D);

                bPts = new Stack<Vector3>();
                bPts.add(axisPoint(100*i));
                bPts.add(tickPoint(100*(i-0.7), true));
                line3D = new Line3D(bPts, lineWidth, axisColor());
                line3D.setDoubleSided(true);
                line3D.setMaterial(new Material(materialName));
                addChild(line3D);
            }else{
                // Every earlier step gets a 50-unit tick crossing the axis at 100 * i, from -25 to
                // +25. With length 0 the loop does not run, and only a zero-length main line is
                // added.
                Stack<Vector3> bPts = new Stack<Vector3>();
                bPts.add(tickPoint(100*i, false));
                bPts.add(tickPoint(100*i, true));
                Line3D line3D = new Line3D(bPts, lineWidth, axisColor());
                line3D.setDoubleSided(true);
                line3D.setMaterial(new Material(materialName));
                addChild(line3D);
            }

        }
    }

    private Vector3 axisPoint(double d){
        if(axis == Vector3.Axis.X){
            return new Vector3(d, 0, 0);
        }
        if(axis == Vector3.Axis.Y){
            return new Vector3(0, d, 0);
        }
        return new Vector3(0, 0, d);
    }

    /**
     * Offsets a point on the axis by 25 units along a perpendicular axis: Y for the X axis, and X
     * for the Y and Z axes. Passing positive = true selects the -25 side.
     */
    private Vector3 tickPoint(double d, boolean positive){
        if(axis == Vector3.Axis.X){
            if(positive){
                return new Vector3(d, -25, 0);
            }
            return new Vector3(d, 25, 0);
        }
        if(axis == Vector3.Axis.Y){
            if(positive){
                return new Vector3(-25 ,d, 0);
            }
            return new Vector3(25, d, 0);
        }
        if(positive){
            return new Vector3(-25,0, d);
        }
        return new Vector3(25,0, d);
    }

    private int axisColor(){
        if(axis == Vector3.Axis.X){
            return Color.RED;
        }
        if(axis == Vector3.Axis.Y){
            return Color.GREEN;
        }
        return Color.BLUE;
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix, Material sceneMaterial) {
        if(!built){
            built = true;
            buildAxis();
        }
        super.render(camera, vpMatrix, projMatrix, vMatrix, sceneMaterial);
    }
}
