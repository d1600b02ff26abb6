/*
 * Keeps a list of menu planes and, on each rendered frame, focuses the one the viewer looks at
 * most directly. The previously focused plane is unfocused when the choice changes. The view
 * orientation is the model's first-layer orientation multiplied by the model orientation. A plane
 * qualifies only when its angle from the forward direction is below a threshold.
 */
package com.melsatra.insta360.sdk.render.renderer.menu;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.rajawali3d.Object3D;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

public class MenuManager {

    private List<MenuPlane> mMenus;
    private Vector3 mForwardVec = new Vector3();
    private Vector3 mHeadTranslation = new Vector3();
    private MenuPlane lastMenu;

    /**
     * Selection threshold, in the units Vector3.angle returns.
     */
    private double MAX_ANGLE_FOR_SELECTED = 12;

    public void setMaxAngle(double d){
        MAX_ANGLE_FOR_SELECTED = d;
    }

    public MenuManager() {
        mMenus = Collections.synchronizedList(new CopyOnWriteArrayList<MenuPlane>());
    }

    public void addMenu(MenuPlane menu) {
        mMenus.add(menu);
    }

    /**
     * After this the list is null, so the manager cannot be used again.
     */
    public void destroy(){
        mForwardVec = null;
        mHeadTranslation = null;
        for(MenuPlane plane: mMenus){
            plane.release();
        }
        mMenus.clear();
        mMenus = null;
    }

    public void removeMenu(MenuPlane plane){
        mMenus.remove(plane);
    }

    public void onRender(RenderModel model){
        if(model == null){
            return;
        }
        Quaternion tmp = new Quaternion();
        Quaternion pglobal = model.getLayerAt(0).getOrientation();
        tmp.setAll(pglobal);
        tmp.multiply(model.getOrientation());

        MenuPlane cur = getLeastAngleMenu(tmp);
        if(cur != null){
            cur.foucs();
        }
        // cur is focused on every frame. lastMenu is unfocused only when it differs from cur or
        // when no plane qualifies.
        if(lastMenu != null && (cur == null || !lastMenu.equals(cur))){
            lastMenu.unfoucs();
        }
        lastMenu = cur;
    }

    /**
     * Comparison is strict less-than, starting from the threshold. With threshold 12 and angles
     * 15, 8, 8, the second plane wins, a plane at exactly 12 never wins, and an empty list gives
     * null.
     */
    public MenuPlane getLeastAngleMenu(Quaternion q){
        MenuPlane result = null;
        double angle = MAX_ANGLE_FOR_SELECTED;
        for(int i=0; i < mMenus.size(); i++){
            double value = lookingAtObjectAngle(mMenus.get(i), q);
            if(value < angle){
                angle = value;
                result = mMenus.get(i);
            }
        }
        return result;
    }

    public double lookingAtObjectAngle(Object3D element, Quaternion q){
        // This works on a copy, so the caller's quaternion is the same for every loop iteration.
        q = new Quaternion(q);
        q.inverse();
        q.fromMatrix(q.toRotationMatrix().rotate(Vector3.Axis.Z, 90));
        // mForwardVec and mHeadTranslation are fields reused by every call, so each call
        // overwrites them.
        mForwardVec.setAll(0, 0, 1);
        mForwardVec.transform(q);
        mHeadTranslation.setAll(q.toRotationMatrix().getTranslation());
        mHeadTranslation.subtract(element.getPosition());
        mHeadTranslation.normalize();
        double angle = mHeadTranslation.angle(mForwardVec);
        return angle;
    }
}
