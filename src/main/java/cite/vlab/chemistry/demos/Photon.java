/*
 * Holds a small moving sphere for a Java 3D scene: position and velocity vectors that update
 * advances each step, and the scene nodes that display it. The two-argument constructor builds a
 * BranchGroup holding a TransformGroup with the sphere. The wavelength constructor stores only
 * position and velocity and leaves transgp null, so transgp must be assigned before update is
 * called with a other than 1.
 */
package cite.vlab.chemistry.demos;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

class Photon {
	public TransformGroup	transgp;
	public BranchGroup 	Branchgp;
	public Vector3d	m_pos;
	public float m_dt;
	public double	m_disp;
	public Vector3d	m_vel;
	public double	m_d0;
	public int flag,count;
	public double k,volt;
	

	public Photon(Vector3d pos, Vector3d vel, double wavelength) {
		m_pos = pos;
		m_vel = vel;

		// x is the wavelength divided by 8. Example: wavelength 4 gives x 0.5, inside the 0.35 to
		// 0.65 band, so green 0.5, red 0.15 and blue 0.
		float x = (float)wavelength/8.0f;

		float red = x;
		float blue = 1.0f-x;
		float green = x/6.0f;
		if(x>0.35f && x<=0.65f) {
			green = 1.0f-x;
			red = Math.abs(0.35f-x);
			blue = Math.abs(0.5f-x);
		}
	}

	public void update(double dt, int a)
    	{
		// Movement is in x and y only; z is left unchanged.
		m_pos.x += m_vel.x*dt;
		m_pos.y += m_vel.y*dt;

		// A fresh identity transform replaces the node's whole transform, so any rotation or scale
		// on transgp is lost and only the translation remains.
		Transform3D trans = new Transform3D();
		// a == 1 moves the position without updating the scene graph
		if (a!=1) {
			trans.setTranslation(m_pos);
			transgp.setTransform(trans);
		}	

	}


	public Photon(Vector3d pos, Vector3d vel) {
		m_pos = pos;
		m_vel = vel;
		transgp = new TransformGroup();
		Branchgp = new BranchGroup() ;
		// The read and write capabilities let the transform change while the scene is live. The
		// group capabilities let the branch be detached and its children changed after it is
		// attached.
		transgp.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		transgp.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		Branchgp.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		Branchgp.setCapability(Group.ALLOW_CHILDREN_READ);
		Branchgp.setCapability(Group.ALLOW_CHILDREN_WRITE);
		Branchgp.setCapability(BranchGroup.ALLOW_DETACH);

		Appearance ap = new Appearance();
		ColoringAttributes ca = new ColoringAttributes();
		ca.setColor(new Color3f( 0.9f,0.0f,0.0f));
		ap.setColoringAttributes(ca);
		ap.setMaterial(new Material(new Color3f(0.6f,0.5f,0.0f), new Color3f(0.1f,0.1f,0.1f),
                new Color3f(0.6f,0.5f,0.0f), new Color3f(0.3f, 0.3f, 0.3f),70.0f ));
		Transform3D trans = new Transform3D();
        // The sphere has radius 0.01 and is placed at the start position through the transform,
        // not by moving the geometry.
        com.sun.j3d.utils.geometry.Sphere s = new com.sun.j3d.utils.geometry.Sphere(0.01f, ap);

        trans.setTranslation(pos);
		transgp.setTransform(trans);
		transgp.addChild(s);

		Branchgp.addChild(transgp);
	}
}
