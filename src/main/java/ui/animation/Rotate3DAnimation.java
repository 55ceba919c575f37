/*
 * Rotates a view through a set number of full turns, about the axes weighted by rotateX, rotateY
 * and rotateZ and pivoting at its centre. Each frame it works out the angle within the current
 * turn and flips a direction sign while the back face is showing. It reports that sign to an
 * optional listener before it builds the camera matrix.
 */
package ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3DAnimation extends Animation {
    public Camera camera;
    public int direction;
    public int height;
    public int lastDirection = -1;
    public RotationListener rotationListener;
    public int rotateX;
    public int rotateY;
    public int rotateZ;
    public int totalAngle;
    public int turns;
    public int width;

    public interface RotationListener extends Animation.AnimationListener {
        void onRotationChanged(int direction, Rotate3DAnimation animation);
    }

    public Rotate3DAnimation(int turns, int rotateX, int rotateY, int rotateZ, int direction) {
        this.turns = turns;
        this.rotateX = rotateX;
        this.rotateY = rotateY;
        this.rotateZ = rotateZ;
        this.direction = direction;
        this.totalAngle = turns * 360;
        this.camera = new Camera();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // With turns 2 and interpolatedTime 0.6, floor is 432 and cur 72, so the front faces and
        // lastDirection becomes direction; at 0.7, 504 gives 144 and lastDirection becomes
        // -direction.
        int floor = (int) (this.totalAngle * interpolatedTime);
        int cur = floor % 360;
        // The direction flips while the back side faces the viewer
        if (cur <= 90 || cur >= 270) {
            if (this.lastDirection != this.direction) {
                int i = this.direction;
                this.lastDirection = i;
            }
        } else if (this.lastDirection != -this.direction) {
            this.lastDirection = -this.direction;
        }
        // The listener is called every frame, not only when the sign changes.
        if (this.rotationListener != null) {
            this.rotationListener.onRotationChanged(this.lastDirection, this);
        }
        Matrix matrix = t.getMatrix();
        this.camera.save();
        // Each axis factor multiplies the same angle, so 0 holds that axis still and 1 turns it by
        // cur degrees.
        this.camera.rotate(this.rotateX * cur, this.rotateY * cur, this.rotateZ * cur);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // The pre and post translations move the pivot from the top-left corner to the view
        // centre, using the size saved in initialize.
        matrix.preTranslate(-(this.width >> 1), -(this.height >> 1));
        matrix.postTranslate(this.width >> 1, this.height >> 1);
    }
}
