/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: oyente de colisiones. */
package com.threed.jpct;

public interface CollisionListener {

    void collision(CollisionEvent evt);

    boolean requiresPolygonIDs();
}
